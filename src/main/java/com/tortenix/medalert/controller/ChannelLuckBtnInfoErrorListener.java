package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.lib.volley.Response;
import com.tortenix.medalert.core.lib.volley.VolleyError;

class ChannelLuckBtnInfoErrorListener implements Response.ErrorListener {
    private final ObjectCallback callback;
    final UserController controller;

    ChannelLuckBtnInfoErrorListener(UserController controller, ObjectCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.controller.deliverResult(this.callback, null);
    }
}
