/*
 * Volley error listener for the channel luck check request: it ignores the VolleyError and passes
 * the caller's callback to UserController.notifyCallback with null, so consumers must read null as
 * failure.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ChannelLuckCheckErrorListener implements Response.ErrorListener {
    private final ObjectCallback callback;
    final UserController controller;

    ChannelLuckCheckErrorListener(UserController controller, ObjectCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.controller.notifyCallback(this.callback, null);
    }
}
