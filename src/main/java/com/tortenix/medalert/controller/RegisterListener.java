/*
 * Volley success listener for phone registration: it first stores the returned user through
 * saveUserSession, which acts only on an ok status, then notifies the caller, so the session is
 * written before the callback runs.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response;
import com.tortenix.medalert.entity.UserEntity;

class RegisterListener implements Response.Listener<UserEntity> {
    private final ObjectCallback callback;
    final UserController controller;

    RegisterListener(final UserController controller, final ObjectCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onResponse(UserEntity data) {
        controller.saveUserSession(data);
        controller.notifyCallback(callback, data);
    }
}
