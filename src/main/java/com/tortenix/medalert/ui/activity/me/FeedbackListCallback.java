/*
 * Fills the feedback list screen from a server reply. A null reply shows the network-error toast,
 * and a status other than "ok" shows the server's own error message. An "ok" reply replaces the
 * adapter's items and shows the no-record view only when the adapter ends up empty.
 */
package com.tortenix.medalert.ui.activity.me;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.AppFriendlyListEntity;
import com.tortenix.medalert.util.ToastUtils;

class FeedbackListCallback implements ObjectCallback {
    final FeedbackListActivity activity;

    FeedbackListCallback(FeedbackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (null == data) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            AppFriendlyListEntity entity = (AppFriendlyListEntity) data;
            if (!"ok".equals(entity.rsStatus)) {
                ToastUtils.showLongToast(activity.context, entity.errInfo.errMessage);
            } else {
                activity.adapter.setItems(entity.appFriendlyList);
                // The adapter's count is read after setItems, so an "ok" reply with zero items
                // shows the empty-state view and one or more items hide it.
                activity.findViewById(R.id.rl_no_record).setVisibility(
                        activity.adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
