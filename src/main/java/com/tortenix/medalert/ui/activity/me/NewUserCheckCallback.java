/*
 * Reads the result of a new-user check for AboutActivity and retitles the page with a greeting
 * when the data flag is true; network and server errors become toasts.
 */
package com.tortenix.medalert.ui.activity.me;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class NewUserCheckCallback implements ObjectCallback {
    final AboutActivity activity;

    NewUserCheckCallback(AboutActivity act) {
        activity = act;
    }

    @Override
    public void onResult(Object response) {
        if (response == null) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
            return;
        }
        HashMap resultMap = (HashMap) response;
        // Unlike the check in MeInfoCallback, a map lacking rsStatus is not an error here and goes
        // straight on to read data.
        if (resultMap.containsKey("rsStatus") && !"ok".equals(resultMap.get("rsStatus").toString())) {
            ToastUtils.showLongToast(activity.context, ((Map) resultMap.get("errInfo")).get("errMessage").toString());
            return;
        }
        if ((Boolean) resultMap.get("data")) {
            activity.setTitleBarWithShare("新用户您好！");
        }
    }
}
