/*
 * Handles a third-party registration reply: the user is saved and reported to the callback first.
 * Then, only when rsStatus equals "ok", an AvatarCopyThread runs the avatar copy off the response
 * thread.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.entity.UserEntity;

class ThirdPartyRegisterListener implements Listener<UserEntity> {

    ThirdPartyRegisterListener(UserController controller, ObjectCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    private final ObjectCallback callback;
    final UserController controller;

    @Override
    public void onResponse(UserEntity response) {
        controller.saveUserSession(response);
        controller.notifyCallback(callback, response);
        // on success, continue the follow-up work on a background thread
        if ("ok".equals(response.rsStatus)) {
            // The thread reaches copyAvatar through this listener's controller field, and a null
            // rsStatus fails the check above.
            new AvatarCopyThread(this, response).start();
        }
    }

}
