/*
 * Bridges a successful page-access report back to the caller's ObjectCallback.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response;
import com.tortenix.medalert.entity.BaseEntity;

/**
 * Hands the parsed BaseEntity, with the callback captured at construction, to the controller's
 * notifyCallback.
 */
class ReportPageSuccessListener implements Response.Listener<BaseEntity> {

    private final ObjectCallback callback;
    final ReportPageController controller;

    ReportPageSuccessListener(ReportPageController controller, ObjectCallback objectCallback) {
        this.controller = controller;
        this.callback = objectCallback;
    }

    @Override
    public void onResponse(BaseEntity baseEntity) {
        // Nothing in the entity is inspected or stored here. The callback receives it exactly as
        // parsed, while the error path sends null instead.
        this.controller.notifyCallback(this.callback, baseEntity);
    }
}
