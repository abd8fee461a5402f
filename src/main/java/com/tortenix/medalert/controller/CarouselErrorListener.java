package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class CarouselErrorListener implements Response.ErrorListener {

    private final ObjectCallback callback;
    final ThirdPartyServiceController controller;

    CarouselErrorListener(ThirdPartyServiceController controller, ObjectCallback objectCallback) {
        this.controller = controller;
        this.callback = objectCallback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Failure reaches notifyCallback as null; the VolleyError is dropped, so callers cannot
        // tell errors apart.
        this.controller.notifyCallback(this.callback, null);
    }
}
