/*
 * Success listener for a Volley device registration request. It hands the parsed DeviceEntity,
 * together with the caller's callback, to DeviceController.notifyCallback.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.entity.DeviceEntity;

class DeviceRegisterListener implements Listener<DeviceEntity> {

    DeviceRegisterListener(DeviceController controller, ObjectCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    private final ObjectCallback callback;
    final DeviceController controller;

    @Override
    public void onResponse(DeviceEntity response) {
        // Delivery goes through the controller rather than calling the callback directly.
        controller.notifyCallback(callback, response);
    }

}
