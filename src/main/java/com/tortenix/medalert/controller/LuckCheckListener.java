/*
 * Volley success listener for the luck check request: the parsed HashMap arrives here and goes
 * unchanged, with the caller's callback, to UserController.notifyCallback; the paired error
 * listener sends null.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response;

import java.util.HashMap;

class LuckCheckListener implements Response.Listener<HashMap<String, Object>> {
    private final ObjectCallback callback;
    final UserController controller;

    LuckCheckListener(UserController controller, ObjectCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onResponse(HashMap<String, Object> data) {
        this.controller.notifyCallback(this.callback, data);
    }
}
