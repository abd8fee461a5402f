/*
 * Handles a login-status reply: stores it as the session, undoes that when the reply is missing or
 * its rsStatus is not "ok", then forwards the raw reply.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.entity.UserEntity;

class LoginStatusListener implements Listener<UserEntity> {

    final UserController owner;
    private final ObjectCallback listener;

    LoginStatusListener(UserController owner, ObjectCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResponse(UserEntity response) {
        owner.saveUserSession(response);
        // Checked after saving, so clearing is the last session write for a rejected reply.
        if ((response == null) || !"ok".equals(response.rsStatus)) {
            owner.clearUserSession(null);
        }
        owner.notifyCallback(listener, response);
    }
}
