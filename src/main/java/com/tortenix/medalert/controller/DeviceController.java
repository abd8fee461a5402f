/*
 * Sends three device calls to the server: plain registration, registration that carries a location
 * string, and a check of whether this device is new. Each method builds a request bound to its own
 * success and error listeners and its own type token. It then queues the request on netManager
 * under the tag "DeviceController" and returns at once. The ObjectCallback later gets the parsed
 * result, or null when Volley reports an error.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Request;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.DeviceEntity;
import com.tortenix.medalert.util.Logger;

import java.util.HashMap;

/**
 * Device registration requests and the new-device check.
 */
public class DeviceController extends ApiClient {

    public void registerDevice(final ObjectCallback callback) {
        Logger.log("DeviceController", "reqPitayaGtDeviceRegister start");
        // DeviceRegisterRequest reads its parameters from DeviceUtils itself, so the caller
        // supplies only the callback.
        GsonRequest<DeviceEntity> request = new DeviceRegisterRequest(this, buildPubPitayaUrl("v2/gt/device/register")
                , new DeviceRegisterListener(this, callback), new DeviceRegisterErrorListener(this, callback));
        request.setType(new DeviceRegisterTypeToken(this).getType());
        netManager.addRequest(request, "DeviceController");
        Logger.log("DeviceController", "reqPitayaGtDeviceRegister end");
    }

    public void registerDeviceForLocation(String locationInfo, final ObjectCallback callback) {
        Logger.log("DeviceController", "reqPitayaGtDeviceRegisterForLocation start");
        // The location string is kept in the request and sent as its locationInfo parameter, while
        // phoneHardwareInfo goes out empty in this variant.
        GsonRequest<DeviceEntity> request = new DeviceRegisterForLocationRequest(this, buildPubPitayaUrl("v2/gt/device/registerForLocation")
                , new DeviceRegisterForLocationListener(this, callback), new DeviceRegisterForLocationErrorListener(this, callback)
                , locationInfo);
        request.setType(new DeviceRegisterForLocationTypeToken(this).getType());
        netManager.addRequest(request, "DeviceController");
        Logger.log("DeviceController", "reqPitayaGtDeviceRegisterForLocation end");
    }

    public void isNewDevice(final ObjectCallback callback) {
        Logger.log("DeviceController", "reqPitayaDtDeviceIsNewDevice start");
        String url = buildPubPitayaUrl("v2/dt/device/isNewDevice");

        Logger.log("DeviceController", "url= " + url);
        // This check sends no parameters and reads the reply as a generic map rather than an
        // entity, so callers must look up keys themselves.
        GsonRequest<HashMap<String, Object>> request = new GsonRequest<HashMap<String, Object>>(Request.Method.GET, url
                , new IsNewDeviceListener(this, callback), new IsNewDeviceErrorListener(this, callback));
        // A TypeToken subclass is used because HashMap<String, Object> loses its type arguments at
        // runtime, and the token keeps them for Gson.
        request.setType(new IsNewDeviceTypeToken(this).getType());
        netManager.addRequest(request, "DeviceController");
        Logger.log("DeviceController", "reqPitayaDtDeviceIsNewDevice end");
    }
}
