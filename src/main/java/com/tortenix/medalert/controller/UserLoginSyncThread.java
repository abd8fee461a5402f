package com.tortenix.medalert.controller;

import com.tortenix.medalert.entity.UserEntity;

class UserLoginSyncThread extends Thread {

    UserLoginSyncThread(UserLoginListener listener, UserEntity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    final UserLoginListener listener;

    private final UserEntity entity;

    @Override
    public void run() {
        super.run();
        listener.controller.downloadAvatar(entity);
    }

}
