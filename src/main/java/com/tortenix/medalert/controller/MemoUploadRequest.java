/*
 * Request that submits a memo and an image path for a user, identified by id and phone number, and
 * expects a BaseEntity reply. Parameters are built fresh on each getRequestParams call from the
 * values fixed at construction, plus the device's build fingerprint.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.BaseEntity;
import com.tortenix.medalert.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

class MemoUploadRequest extends GsonRequest<BaseEntity> {
    private final Long userId;
    private final String mobilePhone;
    private final String memo;
    private final String imagePath;

    MemoUploadRequest(String url, Listener<BaseEntity> listener, ErrorListener errorListener,
                      Long userId, String mobilePhone, String memo, String imagePath) {
        super(url, listener, errorListener);
        this.userId = userId;
        this.mobilePhone = mobilePhone;
        this.memo = memo;
        this.imagePath = imagePath;
    }

    @Override
    public Map<String, Object> getRequestParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        map.put("mobilePhone", mobilePhone);
        map.put("memo", memo);
        map.put("imagePath", imagePath);
        // Read from DeviceUtils at call time rather than stored, so it is not a constructor
        // argument.
        map.put("fingerprint", DeviceUtils.getBuildFingerprint());
        return map;
    }
}
