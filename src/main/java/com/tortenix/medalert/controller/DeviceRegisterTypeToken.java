/*
 * Gson TypeToken subclass that captures DeviceEntity, so getType() gives the parse target for
 * plain device registration.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.DeviceEntity;

class DeviceRegisterTypeToken extends TypeToken<DeviceEntity> {


    DeviceRegisterTypeToken(DeviceController controller) {
        this.controller = controller;
    }

    final DeviceController controller;
}
