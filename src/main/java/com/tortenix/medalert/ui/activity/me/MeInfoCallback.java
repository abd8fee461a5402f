/*
 * Handles the response to a profile request for MeActivity. A null response means a network
 * failure and a non-ok status means a login error, each shown as a toast. Otherwise the data map
 * updates the shown profile, and its headimgurl value is saved through the app object.
 */
package com.tortenix.medalert.ui.activity.me;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class MeInfoCallback implements ObjectCallback {
    final MeActivity activity;

    MeInfoCallback(MeActivity act) {
        activity = act;
    }

    @Override
    public void onResult(Object response) {
        if (response == null) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
            return;
        }
        HashMap resultMap = (HashMap) response;
        // A map without rsStatus counts as an error, the same as any status other than ok.
        if (!resultMap.containsKey("rsStatus") || !"ok".equals(resultMap.get("rsStatus").toString())) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.wechat_login_errcode_state_error));
            return;
        }
        Map profileMap = (Map) resultMap.get("data");
        activity.updateUserInfo(profileMap);
        activity.app.saveThirdPartyLoginPhotoPath((String) profileMap.get("headimgurl"));
    }
}
