/*
 * Sends the phone number as its only parameter and parses the reply as a UserEntity.
 * getRequestParams builds a fresh one-entry map on every call, the same shape the SMS code request
 * uses.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.UserEntity;

import java.util.HashMap;
import java.util.Map;

class VoiceCodeRequest extends GsonRequest<UserEntity> {
    private final String mobilePhone;

    VoiceCodeRequest(String url, Listener<UserEntity> listener, ErrorListener errorListener, String mobilePhone) {
        super(url, listener, errorListener);
        this.mobilePhone = mobilePhone;
    }

    @Override
    public Map<String, Object> getRequestParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mobilePhone", mobilePhone);
        return map;
    }
}
