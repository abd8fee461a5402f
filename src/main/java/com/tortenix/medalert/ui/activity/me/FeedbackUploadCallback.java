/*
 * Second step of sending feedback. A non-null upload result is passed as a string to sendFeedback.
 * A null result hides the progress, shows an upload-error toast and re-enables submitButton.
 */
package com.tortenix.medalert.ui.activity.me;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.util.ToastUtils;

class FeedbackUploadCallback implements ObjectCallback {

    final FeedbackActivity activity;

    FeedbackUploadCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            activity.hideProgress();
            ToastUtils.showLongToast(activity.context, "上传图片到OSS异常");
            activity.submitButton.setEnabled(true);
        } else {
            // The progress indicator is left showing on this path while sendFeedback runs.
            activity.sendFeedback(result.toString());
        }
    }
}
