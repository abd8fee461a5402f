package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson TypeToken subclass that keeps the full HashMap<String, Object> type for parsing the
 * new-device reply.
 */
class IsNewDeviceTypeToken extends TypeToken<HashMap<String, Object>> {


    IsNewDeviceTypeToken(DeviceController controller) {
        this.controller = controller;
    }

    final DeviceController controller;
}
