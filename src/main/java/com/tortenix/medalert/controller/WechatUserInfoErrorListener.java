package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.lib.volley.ErrorListener;
import com.tortenix.medalert.core.lib.volley.VolleyError;

class WechatUserInfoErrorListener implements ErrorListener {

    WechatUserInfoErrorListener(WechatController controller, ObjectCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    private final ObjectCallback callback;
    final WechatController controller;

    @Override
    public void onErrorResponse(VolleyError error) {
        controller.notifyCallback(callback, null);
    }

}
