/*
 * Sets the avatar on the feedback result screen from a user-info reply. A null reply shows the
 * network-error toast. An "ok" reply with a non-blank photo path loads the avatar, and any other
 * status is passed over without a message, leaving the avatar as it was.
 */
package com.tortenix.medalert.ui.activity.me;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.cache.NetworkManager;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

class FeedbackUserCallback implements ObjectCallback {
    final FeedbackResultActivity activity;

    FeedbackUserCallback(FeedbackResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (null == data) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            UserEntity entity = (UserEntity) data;
            if ("ok".equals(entity.rsStatus)) {
                // The photo path is resolved through avatarStorage before loading. A blank path
                // skips loading but still reaches the success log line.
                if (!StringUtils.isBlank(entity.photoPath)) {
                    activity.avatarView.setImageUrl(activity.avatarStorage.fetchContentDefault(entity.photoPath), NetworkManager
                            .getInstance().getImageLoader());
                }
                Logger.log("FeedbackResultActivity", "reqPitayaUtUserInfo ok");
            }
        }
    }
}
