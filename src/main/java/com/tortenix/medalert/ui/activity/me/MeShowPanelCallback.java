/*
 * Handles a user reply on the Me screen. A null reply shows the network-error toast, and a status
 * other than "ok" shows the server's error message. An "ok" status posts a LoginSuccessEvent on
 * the bus for whoever subscribes.
 */
package com.tortenix.medalert.ui.activity.me;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.ui.event.LoginSuccessEvent;
import com.tortenix.medalert.util.ToastUtils;

class MeShowPanelCallback implements ObjectCallback {
    final MeActivity activity;

    MeShowPanelCallback(MeActivity activity) {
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
                activity.postBusEvents(new LoginSuccessEvent());
            }
        }
    }
}
