/*
 * On a password-update error the stored session is left as it was and the callback receives null
 * through the controller's notifyCallback.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

class PasswordUpdateErrorListener implements ErrorListener {
    final UserController owner;
    private final ObjectCallback listener;

    PasswordUpdateErrorListener(UserController owner, ObjectCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.notifyCallback(listener, null);
    }
}
