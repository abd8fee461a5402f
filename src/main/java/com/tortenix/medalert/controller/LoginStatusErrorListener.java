package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.lib.volley.VolleyError;
import com.tortenix.medalert.core.lib.volley.u;

class LoginStatusErrorListener implements u {
    final UserController owner;
    private final ObjectCallback listener;

    LoginStatusErrorListener(UserController owner, ObjectCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void a(VolleyError error) {
        owner.setUserSession(null);
        owner.notifyCallback(listener, null);
    }
}
