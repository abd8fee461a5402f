package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReportPageErrorListener implements Response.ErrorListener {

    private final ObjectCallback callback;
    final ReportPageController controller;

    ReportPageErrorListener(ReportPageController controller, ObjectCallback objectCallback) {
        this.controller = controller;
        this.callback = objectCallback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The VolleyError is dropped; failure reaches notifyCallback only as a null entity, so the
        // cause is not passed on.
        this.controller.notifyCallback(this.callback, null);
    }
}
