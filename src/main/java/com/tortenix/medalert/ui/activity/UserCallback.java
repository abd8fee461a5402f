/*
 * Handles the user info reply requested by StartActivity.fetchUser. A null result shows a
 * network-error toast. An ok status posts a UserInfoChangedEvent on the EventBus for any
 * registered subscriber, and any other status is dropped without a message.
 */
package com.tortenix.medalert.ui.activity;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.ui.event.UserInfoChangedEvent;
import com.tortenix.medalert.util.ToastUtils;

class UserCallback implements ObjectCallback {
    final StartActivity activity;

    UserCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            ToastUtils.showLongToast(this.activity, this.activity.getString(R.string.common_neterror));
            return;
        }
        UserEntity userEntity = (UserEntity) result;
        if ("ok".equals(userEntity.rsStatus)) {
            this.activity.postBusEvents(new UserInfoChangedEvent());
        }
    }
}
