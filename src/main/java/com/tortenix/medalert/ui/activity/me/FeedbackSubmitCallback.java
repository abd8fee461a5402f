/*
 * Handles the reply to a feedback submission, read as a BaseEntity. A null result shows the shared
 * network-error string. A server-side failure shows errInfo.errMessage. On success the user sees a
 * thank-you toast.
 */
package com.tortenix.medalert.ui.activity.me;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.BaseEntity;
import com.tortenix.medalert.ui.event.ClearEvent;
import com.tortenix.medalert.util.ToastUtils;

class FeedbackSubmitCallback implements ObjectCallback {

    final FeedbackActivity activity;

    FeedbackSubmitCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    /**
     * On "ok" a ClearEvent is posted before finish(). A failure status or a null result
     * re-enables submitButton.
     */
    @Override
    public void onResult(Object result) {
        if (result == null) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
            // Re-enabling the button lets the same feedback be sent again after the failure.
            activity.submitButton.setEnabled(true);
        } else {
            BaseEntity entity = (BaseEntity) result;
            if ("ok".equals(entity.rsStatus)) {
                activity.postBusEvents(new ClearEvent());
                ToastUtils.showLongToast(activity.context, "意见已经提交，感谢您的反馈");
                activity.finish();
            } else {
                ToastUtils.showLongToast(activity.context, entity.errInfo.errMessage);
                activity.submitButton.setEnabled(true);
            }
        }
    }
}
