/*
 * Gives Gson the generic DeviceEntity type at runtime through a TypeToken subclass, and keeps a
 * reference to a DeviceController.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.DeviceEntity;

class DeviceRegisterForLocationTypeToken extends TypeToken<DeviceEntity> {


    DeviceRegisterForLocationTypeToken(DeviceController controller) {
        this.controller = controller;
    }

    final DeviceController controller;
}
