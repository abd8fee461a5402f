/*
 * Sends the phone number plus every entry of a caller-supplied map, with the reply parsed as a
 * UserEntity.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.UserEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class UserUpdateRequest extends GsonRequest<UserEntity> {
    private final String mobilePhone;
    private final Map extraParams;

    UserUpdateRequest(String url, Listener<UserEntity> listener, ErrorListener errorListener,
                       String mobilePhone, Map extraParams) {
        super(url, listener, errorListener);
        this.mobilePhone = mobilePhone;
        this.extraParams = extraParams;
    }

    @Override
    public Map<String, Object> getRequestParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobilePhone", mobilePhone);
        // extraParams must be non-null and keyed by Strings. It is copied after mobilePhone, so an
        // extra 'mobilePhone' entry overrides it; for example {nick=a} yields {mobilePhone=…,
        // nick=a}.
        Iterator iter = extraParams.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            map.put((String) entry.getKey(), entry.getValue());
        }
        return map;
    }
}
