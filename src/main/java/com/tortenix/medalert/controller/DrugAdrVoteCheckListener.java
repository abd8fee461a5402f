/*
 * Handles success of the vote check: the parsed DrugAdrUserVoteEntity is passed unchanged to the
 * callback through the controller's notifyCallback, and no session or other state is touched.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.entity.DrugAdrUserVoteEntity;

class DrugAdrVoteCheckListener implements Listener<DrugAdrUserVoteEntity> {
    final UserController owner;
    private final ObjectCallback listener;

    DrugAdrVoteCheckListener(UserController owner, ObjectCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResponse(DrugAdrUserVoteEntity response) {
        owner.notifyCallback(listener, response);
    }
}
