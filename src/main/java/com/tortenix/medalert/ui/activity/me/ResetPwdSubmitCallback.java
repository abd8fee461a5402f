/*
 * Handles the reply to a password reset. On "ok" it shows a success toast, posts LoginSuccessEvent
 * only for a positive activity.userId, and finishes the activity. A failed status shows the
 * server's errMessage. Every path re-enables btn_register and hides pb_loading.
 */
package com.tortenix.medalert.ui.activity.me;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.ui.event.LoginSuccessEvent;
import com.tortenix.medalert.util.ToastUtils;

class ResetPwdSubmitCallback implements ObjectCallback {

    final
    ResetPwdActivity activity;

    ResetPwdSubmitCallback(ResetPwdActivity activity) {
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

                // A userId of 12 posts the event, while 0 or a negative value skips it and only
                // finishes.
                if(activity.userId > 0) {
                    activity.postBusEvents(new LoginSuccessEvent());
                }
                activity.finish();
            } else {
                ToastUtils.showLongToast(activity.context, entity.errInfo.errMessage);
                activity.findViewById(R.id.btn_register).setEnabled(true);
                activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                // The views were already reset just above, so returning here keeps them from being
                // reset again below.
                return;
            }
        }
        // This point is reached only for a null result or an "ok" reply.
        activity.findViewById(R.id.btn_register).setEnabled(true);
        activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);
    }
}
