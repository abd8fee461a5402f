/*
 * Checks the login state from a user reply on the Me screen. A null reply only shows the
 * network-error toast. A status other than "ok" opens the login screen and closes this one, and an
 * "ok" status posts a user-info-changed event.
 */
package com.tortenix.medalert.ui.activity.me;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.ui.activity.login.LoginActivity;
import com.tortenix.medalert.ui.event.UserInfoChangedEvent;
import com.tortenix.medalert.util.ToastUtils;

class MeLoginCheckCallback implements ObjectCallback {
    final MeActivity activity;

    MeLoginCheckCallback(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (null == data) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            // The entity is stored before the status check, so activity.user holds the failed
            // reply too when the login screen opens.
            activity.user = (UserEntity) data;
            if (!"ok".equals(activity.user.rsStatus)) {
                activity.openActivity(LoginActivity.class);
                activity.finish();
            } else {
                activity.postBusEvents(new UserInfoChangedEvent());
            }
        }
    }
}
