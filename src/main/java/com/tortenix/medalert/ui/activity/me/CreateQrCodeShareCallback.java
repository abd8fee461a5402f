/*
 * Handles the reply to a share request from CreateQrCodeActivity, read as a HashMap of fields. A
 * null result shows the network-error toast. An rsStatus of "ok" opens an in-app web page whose
 * URL carries the activity's urlParameter as token and the current time as t.
 */
package com.tortenix.medalert.ui.activity.me;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.util.ToastUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class CreateQrCodeShareCallback implements ObjectCallback {
    final CreateQrCodeActivity activity;

    CreateQrCodeShareCallback(CreateQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            // Any non-null result that is not a HashMap makes this cast throw ClassCastException.
            Map map = (HashMap) result;
            if (map.containsKey("rsStatus")) {
                // A reply without an rsStatus key causes no action and no toast.
                if ("ok".equals(map.get("rsStatus").toString())) {
                    // t is the current time in milliseconds, so each opened URL differs from the
                    // previous one.
                    Date date = new Date();
                    activity.openWebPage("https://www.host.example/hongbao/list" + "?token=" + activity.urlParameter + "&t=" + date.getTime(),
                            "我的代言", "daiyan_hongbao_list");
                } else if ("ng".equals(map.get("rsStatus").toString())) {
                }
            }
        }
    }
}
