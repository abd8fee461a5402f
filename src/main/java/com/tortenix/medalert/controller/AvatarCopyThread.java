/*
 * Runs the controller's copyAvatar for a registered user on a background thread, reaching the
 * controller through the listener that started it.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.entity.UserEntity;

class AvatarCopyThread extends Thread {

    AvatarCopyThread(ThirdPartyRegisterListener listener, UserEntity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    final ThirdPartyRegisterListener listener;

    private final UserEntity entity;

    @Override
    public void run() {
        super.run();
        listener.controller.copyAvatar(entity);
    }

}
