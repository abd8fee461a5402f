/*
 * Shows one feedback entry and its answer on the result screen from a server reply. A null reply
 * or a status other than "ok" ends in a toast. An "ok" reply fills the photo, the user's text and
 * the answer block in that order, and hides the photo and the answer block when their fields are
 * blank.
 */
package com.tortenix.medalert.ui.activity.me;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.cache.NetworkManager;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.AppFriendlyEntity;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

class FeedbackResultCallback implements ObjectCallback {
    final FeedbackResultActivity activity;

    FeedbackResultCallback(FeedbackResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (null == data) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            AppFriendlyEntity entity = (AppFriendlyEntity) data;
            if (!"ok".equals(entity.rsStatus)) {
                ToastUtils.showLongToast(activity.context, entity.errInfo.errMessage);
            } else {
                // With a blank image path the photo view is hidden. Otherwise the path is resolved
                // through friendlyStorage.fetchContentDefault, and the shared image loader loads
                // the result.
                if (!StringUtils.isBlank(entity.imagePath)) {
                    activity.photoView.setImageUrl(activity.friendlyStorage.fetchContentDefault(entity.imagePath),
                            NetworkManager.getInstance().getImageLoader());
                    activity.photoView.setVisibility(View.VISIBLE);
                } else {
                    activity.photoView.setVisibility(View.GONE);
                }
                activity.contentView.setText(entity.memo);
                // The answer block stays hidden while confirmContent is blank, so feedback without
                // a reply shows only the user's own memo text.
                if (StringUtils.isBlank(entity.confirmContent)) {
                    activity.findViewById(R.id.rl_feedback_answer).setVisibility(View.GONE);
                } else {
                    activity.findViewById(R.id.rl_feedback_answer).setVisibility(View.VISIBLE);
                    activity.resultView.setText(entity.confirmContent);
                }
            }
        }
    }
}
