package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.lib.volley.Listener;
import com.tortenix.medalert.entity.DeviceEntity;

class DeviceRegisterForLocationListener implements Listener<DeviceEntity> {

    DeviceRegisterForLocationListener(DeviceController controller, ObjectCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    private final ObjectCallback callback;
    final DeviceController controller;

    @Override
    public void onResponse(DeviceEntity response) {
        controller.notifyCallback(callback, response);
    }

}
