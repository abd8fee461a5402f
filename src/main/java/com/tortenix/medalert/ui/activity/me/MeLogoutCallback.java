/*
 * Completes a logout once the server answers. Any non-null reply posts a logout event, closes the
 * Me screen and shows the logout-success toast, whatever its status; the status changes only the
 * log line. A null reply shows the network-error toast and leaves the screen open.
 */
package com.tortenix.medalert.ui.activity.me;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.ui.event.LogoutEvent;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.ToastUtils;

class MeLogoutCallback implements ObjectCallback {
    final MeActivity activity;

    MeLogoutCallback(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (null == data) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            if (!"ok".equals(((UserEntity) data).rsStatus)) {
                Logger.log("MeActivity", "reqPitayaUtUserLogout ng");
            } else {
                Logger.log("MeActivity", "reqPitayaUtUserLogout ok");
            }
            activity.postBusEvents(new LogoutEvent());
            activity.finish();
            ToastUtils.showLongToast(activity.context, "登出成功");
        }
    }
}
