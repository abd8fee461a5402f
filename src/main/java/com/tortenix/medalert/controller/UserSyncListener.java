package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.lib.volley.v;
import com.tortenix.medalert.entity.UserEntity;

class UserSyncListener implements v<UserEntity> {
    final UserController owner;
    private final ObjectCallback listener;

    UserSyncListener(UserController owner, ObjectCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void a(UserEntity response) {
        owner.persistUser(response);
        owner.notifyCallback(listener, response);
    }
}
