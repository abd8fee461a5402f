/*
 * Reacts to a user-info update reply. A null reply shows the network-error toast, and a status
 * other than "ok" shows the server's error message. Only an "ok" status makes the activity reload
 * the user info, so the screen refreshes after a successful change.
 */
package com.tortenix.medalert.ui.activity.me;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.util.ToastUtils;

class MeUserInfoCallback implements ObjectCallback {
    final MeActivity activity;

    MeUserInfoCallback(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (null == data) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            UserEntity entity = (UserEntity) data;
            if (!"ok".equals(entity.rsStatus)) {
                ToastUtils.showLongToast(activity.context, entity.errInfo.errMessage);
            } else {
                activity.loadUserInfo();
            }
        }
    }
}
