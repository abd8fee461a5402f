/*
 * Fills MyPointActivity's three counters (pending points, total points and malicious submissions)
 * from a point-info response, and shows toasts for network or server errors.
 */
package com.tortenix.medalert.ui.activity.me;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.MyPointEntity;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.ToastUtils;

class PointInfoCallback implements ObjectCallback {
    final MyPointActivity activity;

    PointInfoCallback(MyPointActivity act) {
        activity = act;
    }

    @Override
    public void onResult(Object response) {
        if (response == null) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
            return;
        }
        // The response is stored on the activity before its status is checked, so pointInfo holds
        // even a failed response.
        activity.pointInfo = (MyPointEntity) response;
        if (!"ok".equals(activity.pointInfo.rsStatus)) {
            ToastUtils.showLongToast(activity.context, activity.pointInfo.errInfo.errMessage);
        } else if (activity.pointInfo == null || activity.pointInfo.data == null) {
            // An ok response without data only logs, and the counters keep their previous text.
            Logger.log("MyPointActivity", "entity is null");
        } else {
            // Each number becomes text through String.valueOf, so a count of 0 is shown as 0
            // rather than left blank.
            activity.pendingPointView.setText(String.valueOf(activity.pointInfo.data.notConfirmExperience));
            activity.totalPointView.setText(String.valueOf(activity.pointInfo.data.experience));
            activity.maliciousSubmitView.setText(String.valueOf(activity.pointInfo.data.badRecordCount));
        }
    }
}
