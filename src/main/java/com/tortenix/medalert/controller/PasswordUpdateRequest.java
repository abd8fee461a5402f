/*
 * Carries the phone number, hashed password, device number and SMS code, with the reply parsed as
 * a UserEntity. Its parameter map matches the one the register and phone-binding requests build.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.util.DeviceUtils;
import com.tortenix.medalert.util.Md5Utils;

import java.util.HashMap;
import java.util.Map;

class PasswordUpdateRequest extends GsonRequest<UserEntity> {
    private final String mobilePhone;
    private final String password;
    private final String smsCode;

    PasswordUpdateRequest(String url, Listener<UserEntity> listener, ErrorListener errorListener,
                       String mobilePhone, final String password, final String smsCode) {
        super(url, listener, errorListener);
        this.mobilePhone = mobilePhone;
        this.password = password;
        this.smsCode = smsCode;
    }

    @Override
    public Map<String, Object> getRequestParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobilePhone", mobilePhone);
        // The field keeps the plain password; it is prefixed and hashed anew each time the map is
        // built.
        map.put("password", Md5Utils.md5("PASSWORD_SALT" + password));
        map.put("deviceNo", DeviceUtils.getImei());
        map.put("smsCode", smsCode);
        return map;
    }
}
