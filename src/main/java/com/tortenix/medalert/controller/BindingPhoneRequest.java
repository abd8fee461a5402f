/*
 * Holds the parameters for binding a phone number, with the reply parsed as a UserEntity.
 * getRequestParams builds the form map from the stored phone, password and SMS code, plus the
 * device number.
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

class BindingPhoneRequest extends GsonRequest<UserEntity> {

    BindingPhoneRequest(UserController controller, String url,
                     Listener<UserEntity> responseListener,
                     ErrorListener errorListener,
                     String mobilePhone, String password, String smsCode) {
        super(url, responseListener, errorListener);
        this.controller = controller;
        this.mobilePhone = mobilePhone;
        this.password = password;
        this.smsCode = smsCode;
    }

    final UserController controller;

    private final String mobilePhone;
    private final String password;
    private final String smsCode;

    @Override
    public Map<String, Object> getRequestParams() {
        // A new map is built on every call, so the password hash and the device number are
        // recomputed each time the parameters are read.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        // the password is sent as the MD5 of a fixed salt plus the password
        params.put("password", Md5Utils.md5("PASSWORD_SALT" + password));
        // deviceNo comes from DeviceUtils.getImei at the moment the parameters are built, not when
        // the request was created.
        params.put("deviceNo", DeviceUtils.getImei());
        params.put("smsCode", smsCode);
        return params;
    }

}
