package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ThirdPartyServiceErrorListener implements Response.ErrorListener {

    private final ObjectCallback callback;
    final ThirdPartyServiceController controller;

    ThirdPartyServiceErrorListener(ThirdPartyServiceController controller, ObjectCallback objectCallback) {
        this.controller = controller;
        this.callback = objectCallback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Failure reaches notifyCallback as a null entity; the VolleyError is not passed on, and
        // no keys are saved.
        this.controller.notifyCallback(this.callback, null);
    }
}
