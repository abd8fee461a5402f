/*
 * Handles success of the SMS code request: the parsed UserEntity is forwarded to the callback as
 * is, without being saved as the session.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.entity.UserEntity;

class SmsCodeListener implements Listener<UserEntity> {
    final UserController owner;
    private final ObjectCallback listener;

    SmsCodeListener(UserController owner, ObjectCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResponse(UserEntity response) {
        owner.notifyCallback(listener, response);
    }
}
