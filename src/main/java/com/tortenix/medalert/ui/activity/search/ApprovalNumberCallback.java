/*
 * Handles the approval-number lookup reply as a raw map. An error status shows its message, and an
 * empty data list ends without further action. A non-empty list opens the approval number info
 * screen with that list as the "dateMap" extra. The loading indicator is hidden on every path.
 */
package com.tortenix.medalert.ui.activity.search;

import android.content.Intent;
import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles the approval number callback for {@link ResultDetailActivity}.
 *
 */
class ApprovalNumberCallback implements ObjectCallback {

    private final ResultDetailActivity activity;

    ApprovalNumberCallback(ResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (data == null) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            HashMap<String, Object> map = (HashMap<String, Object>) data;
            // A reply without an rsStatus key is treated as success and goes on to read "data".
            if (map.containsKey("rsStatus")
                    && !"ok".equals(map.get("rsStatus").toString())) {
                Map<String, Object> error = (Map<String, Object>) map.get("errInfo");
                String msg = error.get("errMessage").toString();
                ToastUtils.showLongToast(activity.context, msg);
                // The early returns hide the indicator themselves, since they skip the final line.
                activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                return;
            }
            ArrayList<HashMap<String, Object>> dateMap = (ArrayList<HashMap<String, Object>>) map.get("data");
            if (dateMap.size() == 0) {
                activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                return;
            }
            Intent intent = new Intent(activity.context, ApprovalNumberInfoActivity.class);
            intent.putExtra("dateMap", dateMap);
            activity.startIntent(intent);
        }
        activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);
    }
}
