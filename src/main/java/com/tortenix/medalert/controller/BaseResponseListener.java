package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.lib.volley.v;
import com.tortenix.medalert.entity.BaseEntity;

class BaseResponseListener implements v<BaseEntity> {
    final UserController owner;
    private final ObjectCallback listener;

    BaseResponseListener(UserController owner, ObjectCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void a(BaseEntity response) {
        owner.notifyCallback(listener, response);
    }

}
