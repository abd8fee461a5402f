/*
 * Success listener paired with DrugAdrVotePostErrorListener. It forwards the parsed BaseEntity
 * reply and the caller's callback to UserController.notifyCallback.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.entity.BaseEntity;

class DrugAdrVotePostListener implements Listener<BaseEntity> {

    DrugAdrVotePostListener(UserController controller, ObjectCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    private final ObjectCallback callback;
    final UserController controller;

    @Override
    public void onResponse(BaseEntity response) {
        // The response goes on unchanged; the error path sends null in its place.
        controller.notifyCallback(callback, response);
    }

}
