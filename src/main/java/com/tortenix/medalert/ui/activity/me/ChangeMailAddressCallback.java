/*
 * Handles the reply to a mail address change in ChangeMailAddressActivity. Null shows the
 * network-error toast, and a status other than "ok" shows errInfo.errMessage and leaves the screen
 * open for another try. "ok" shows a success toast, posts LoginSuccessEvent, then calls finish().
 */
package com.tortenix.medalert.ui.activity.me;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.ui.event.LoginSuccessEvent;
import com.tortenix.medalert.util.ToastUtils;

class ChangeMailAddressCallback implements ObjectCallback {
    final ChangeMailAddressActivity activity;

    ChangeMailAddressCallback(ChangeMailAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            UserEntity entity = (UserEntity) result;
            if ("ok".equals(entity.rsStatus)) {

                ToastUtils.showLongToast(activity.context, "修改成功");
                // LoginSuccessEvent goes out before finish(), so it is sent while the activity is
                // still active.
                activity.postBusEvents(new LoginSuccessEvent());
                activity.finish();
            } else {
                ToastUtils.showLongToast(activity.context, entity.errInfo.errMessage);
            }
        }
    }
}
