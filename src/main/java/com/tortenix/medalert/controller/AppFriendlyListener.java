/*
 * Adapts a Volley success response holding an AppFriendlyEntity to the caller's ObjectCallback by
 * forwarding it unchanged via the owner's notifyCallback, with no session or state change.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.entity.AppFriendlyEntity;

class AppFriendlyListener implements Listener<AppFriendlyEntity> {
    final UserController owner;
    private final ObjectCallback listener;

    AppFriendlyListener(UserController owner, ObjectCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResponse(AppFriendlyEntity response) {
        owner.notifyCallback(listener, response);
    }

}
