package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.lib.volley.v;
import com.tortenix.medalert.entity.AppFriendlyEntity;

class AppFriendlyListener implements v<AppFriendlyEntity> {
    final UserController owner;
    private final ObjectCallback listener;

    AppFriendlyListener(UserController owner, ObjectCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void a(AppFriendlyEntity response) {
        owner.notifyCallback(listener, response);
    }

}
