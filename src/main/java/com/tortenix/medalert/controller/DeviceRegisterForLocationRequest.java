/*
 * Device registration request that adds a caller-supplied location string to the device
 * identifiers read from DeviceUtils. The parameter map is rebuilt on every getRequestParams call,
 * so the DeviceUtils values are read at that moment, not when the request is constructed.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.DeviceEntity;
import com.tortenix.medalert.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

class DeviceRegisterForLocationRequest extends GsonRequest<DeviceEntity> {

    DeviceRegisterForLocationRequest(DeviceController controller, String url,
                                     Listener<DeviceEntity> responseListener,
                                     ErrorListener errorListener,
                                     String locationInfo) {
        // Uses the GsonRequest constructor that takes no HTTP method, unlike the GET requests
        // built elsewhere in this package.
        super(url, responseListener, errorListener);
        this.controller = controller;
        this.locationInfo = locationInfo;
    }

    final DeviceController controller;

    private final String locationInfo;

    @Override
    public Map<String, Object> getRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mac", DeviceUtils.getWifiMacAddress());
        params.put("deviceNo", DeviceUtils.getImei());
        params.put("deviceKey", DeviceUtils.getAppKey());
        params.put("fingerprint", DeviceUtils.getBuildFingerprint());
        // locationInfo goes in exactly as stored, and if it is null, HashMap keeps it as a null
        // value.
        params.put("locationInfo", locationInfo);
        // phoneHardwareInfo is sent as an empty string. This is the reverse of
        // DeviceRegisterRequest, which sends hardware info and an empty locationInfo.
        params.put("phoneHardwareInfo", "");
        return params;
    }

}
