package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.lib.volley.v;
import com.tortenix.medalert.entity.AppFriendlyListEntity;

class AppFriendlyListListener implements v<AppFriendlyListEntity> {
    final UserController owner;
    private final ObjectCallback listener;

    AppFriendlyListListener(UserController owner, ObjectCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void a(AppFriendlyListEntity response) {
        owner.notifyCallback(listener, response);
    }

}
