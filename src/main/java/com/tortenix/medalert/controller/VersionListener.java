/*
 * Volley success listener for the version check. It relays the parsed UpgradeEntity unchanged to
 * the ObjectCallback through CheckVersionController.notifyCallback.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.entity.UpgradeEntity;

class VersionListener implements Listener<UpgradeEntity> {

    VersionListener(CheckVersionController controller, ObjectCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    private final ObjectCallback callback;
    final CheckVersionController controller;

    @Override
    public void onResponse(UpgradeEntity response) {
        // Paired with VersionErrorListener, so the callback gets the entity on success and null on
        // failure.
        controller.notifyCallback(callback, response);
    }

}
