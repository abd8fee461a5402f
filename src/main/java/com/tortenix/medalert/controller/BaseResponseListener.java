/*
 * Passes a parsed BaseEntity reply straight to the caller's ObjectCallback via the owner's
 * notifyCallback; the status inside the entity is left for the caller to inspect.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.entity.BaseEntity;

class BaseResponseListener implements Listener<BaseEntity> {
    final UserController owner;
    private final ObjectCallback listener;

    BaseResponseListener(UserController owner, ObjectCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResponse(BaseEntity response) {
        owner.notifyCallback(listener, response);
    }

}
