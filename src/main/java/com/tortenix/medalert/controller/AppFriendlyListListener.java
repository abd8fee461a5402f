/*
 * Adapts a Volley success response carrying an AppFriendlyListEntity to the generic
 * ObjectCallback, forwarding it unchanged through the owner's notifyCallback; nothing is stored or
 * checked on the way.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.entity.AppFriendlyListEntity;

class AppFriendlyListListener implements Listener<AppFriendlyListEntity> {
    final UserController owner;
    private final ObjectCallback listener;

    AppFriendlyListListener(UserController owner, ObjectCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResponse(AppFriendlyListEntity response) {
        owner.notifyCallback(listener, response);
    }

}
