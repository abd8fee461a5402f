package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.lib.volley.u;
import com.tortenix.medalert.core.lib.volley.v;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.UserEntity;

import java.util.HashMap;
import java.util.Map;

class MobileVerifyRequest extends GsonRequest<UserEntity> {
    private final String mobilePhone;

    MobileVerifyRequest(String url, v<UserEntity> listener, u errorListener, String mobilePhone) {
        super(url, listener, errorListener);
        this.mobilePhone = mobilePhone;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobilePhone", mobilePhone);
        return map;
    }
}
