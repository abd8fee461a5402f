/*
 * Volley success listener for the new-device check. It relays the parsed HashMap reply unchanged
 * to the ObjectCallback through DeviceController.notifyCallback.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response.Listener;

import java.util.HashMap;

class IsNewDeviceListener implements Listener<HashMap<String, Object>> {

    IsNewDeviceListener(DeviceController controller, ObjectCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    private final ObjectCallback callback;
    final DeviceController controller;

    @Override
    public void onResponse(HashMap<String, Object> response) {
        // The map is handed over as is, and the callback must pick out the keys it needs.
        controller.notifyCallback(callback, response);
    }

}
