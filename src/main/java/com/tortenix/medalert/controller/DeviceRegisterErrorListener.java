/*
 * Volley error listener for plain device registration. Any failure reaches the ObjectCallback as a
 * null result through DeviceController.notifyCallback.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class DeviceRegisterErrorListener implements ErrorListener {

    DeviceRegisterErrorListener(DeviceController controller, ObjectCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    private final ObjectCallback callback;
    final DeviceController controller;

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is dropped, so the callback cannot tell a timeout from a server error.
        controller.notifyCallback(callback, null);
    }

}
