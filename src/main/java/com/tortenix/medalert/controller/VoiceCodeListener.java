/*
 * Handles success of the voice code request: the parsed UserEntity goes straight to the callback
 * through notifyCallback, without being saved as the session.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.entity.UserEntity;

class VoiceCodeListener implements Listener<UserEntity> {
    final UserController owner;
    private final ObjectCallback listener;

    VoiceCodeListener(UserController owner, ObjectCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResponse(UserEntity response) {
        owner.notifyCallback(listener, response);
    }

}
