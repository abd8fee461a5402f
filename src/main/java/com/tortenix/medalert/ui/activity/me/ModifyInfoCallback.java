/*
 * Handles the result of a profile update that is reached through MeOssUploadCallback, whose
 * activity field supplies the context and the event bus. A failure shows a toast; a success posts
 * UserInfoChangedEvent and also shows a toast.
 */
package com.tortenix.medalert.ui.activity.me;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.ui.event.UserInfoChangedEvent;
import com.tortenix.medalert.util.ToastUtils;

class ModifyInfoCallback implements ObjectCallback {
    final MeOssUploadCallback activity;

    ModifyInfoCallback(MeOssUploadCallback act) {
        activity = act;
    }

    @Override
    public void onResult(Object response) {
        if (response == null) {
            ToastUtils.showLongToast(activity.activity.context, activity.activity.getString(R.string.common_neterror));
            return;
        }
        UserEntity result = (UserEntity) response;
        // On a non-ok status, the server's errMessage from errInfo becomes the toast text.
        if (!"ok".equals(result.rsStatus)) {
            ToastUtils.showLongToast(activity.activity.context, result.errInfo.errMessage);
        } else {
            activity.activity.postBusEvents(new UserInfoChangedEvent());
            ToastUtils.showLongToast(activity.activity.context, "修改成功");
        }
    }
}
