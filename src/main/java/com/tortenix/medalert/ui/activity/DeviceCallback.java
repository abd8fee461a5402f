/*
 * Handles the device registration reply started by StartActivity.fetchDevice. A null result shows
 * a network-error toast, and a non-ok status shows the server's error message. An ok status
 * registers the stored device token with the push library, and TokenRegisterCallback logs the
 * outcome.
 */
package com.tortenix.medalert.ui.activity;

import com.tencent.android.tpush.XGPushManager;
import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DeviceEntity;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

class DeviceCallback implements ObjectCallback {
    final StartActivity activity;

    DeviceCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            ToastUtils.showLongToast(this.activity, this.activity.getString(R.string.common_neterror));
        } else {
            DeviceEntity entity = (DeviceEntity) result;
            if ("ok".equals(entity.rsStatus)) {
                Logger.debug("StartActivity", "Dtoken: " + this.activity.app.getDtoken());
                // A blank saved token skips push registration entirely, with no message to the
                // user.
                if (!StringUtils.isBlank(this.activity.app.getDtoken())) {
                    XGPushManager.registerPush(this.activity.context, this.activity.app.getDtoken(), new TokenRegisterCallback(this));
                }
            } else ToastUtils.showLongToast(this.activity, entity.errInfo.errMessage);
        }
    }
}
