package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.lib.volley.v;
import com.tortenix.medalert.entity.DrugAdrUserVoteEntity;

class DrugAdrVoteListener implements v<DrugAdrUserVoteEntity> {
    final UserController owner;
    private final ObjectCallback listener;

    DrugAdrVoteListener(UserController owner, ObjectCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void a(DrugAdrUserVoteEntity response) {
        owner.notifyCallback(listener, response);
    }
}
