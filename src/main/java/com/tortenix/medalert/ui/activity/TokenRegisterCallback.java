/*
 * Receives the push library's answer to the token registration started in DeviceCallback and only
 * logs it. A failure is logged with its data, error code and message; a success is logged with its
 * returned data.
 */
package com.tortenix.medalert.ui.activity;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tortenix.medalert.util.Logger;

class TokenRegisterCallback implements XGIOperateCallback {
    final DeviceCallback deviceCallback;

    TokenRegisterCallback(DeviceCallback callback) {
        this.deviceCallback = callback;
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        Logger.debug("StartActivity", "XG regist fail. token: " + data + ", errCode:" + errCode + ",msg:" + msg);
    }

    @Override
    public void onSuccess(Object data, int flag) {
        Logger.debug("StartActivity", "XG regist success. token: " + data);
    }
}
