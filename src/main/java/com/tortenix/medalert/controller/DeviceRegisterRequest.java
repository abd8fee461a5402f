/*
 * Plain device registration request whose parameters are the device identifiers and hardware info
 * from DeviceUtils. The map is rebuilt on each getRequestParams call, so the values are read fresh
 * each time it is asked for.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.DeviceEntity;
import com.tortenix.medalert.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

class DeviceRegisterRequest extends GsonRequest<DeviceEntity> {

    DeviceRegisterRequest(DeviceController controller, String url,
                          Listener<DeviceEntity> responseListener,
                          ErrorListener errorListener) {
        super(url, responseListener, errorListener);
        this.controller = controller;
    }

    final DeviceController controller;


    @Override
    public Map<String, Object> getRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mac", DeviceUtils.getWifiMacAddress());
        params.put("deviceNo", DeviceUtils.getImei());
        params.put("deviceKey", DeviceUtils.getAppKey());
        params.put("fingerprint", DeviceUtils.getBuildFingerprint());
        // locationInfo is sent empty here, while phoneHardwareInfo carries
        // DeviceUtils.getDeviceInfo(). This keeps the same six keys as the location variant.
        params.put("locationInfo", "");
        params.put("phoneHardwareInfo", DeviceUtils.getDeviceInfo());
        return params;
    }

}
