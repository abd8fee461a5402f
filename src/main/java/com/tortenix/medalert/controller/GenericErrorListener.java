package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.lib.volley.VolleyError;
import com.tortenix.medalert.core.lib.volley.u;

class GenericErrorListener implements u {

    final UserController owner;
    private final ObjectCallback listener;

    GenericErrorListener(UserController owner, ObjectCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void a(VolleyError error) {
        owner.notifyCallback(listener, null);
    }

}
