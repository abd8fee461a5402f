/*
 * Handles the manual list reply. A successful, non-empty list is handed to showManualList. A null
 * reply or an error status only shows a toast, and an empty list shows nothing. The loading
 * indicator is hidden on every path.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.ManualListEntity;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.ToastUtils;

/**
 * Handles the manual list callback for {@link ResultDetailActivity}.
 *
 */
class ManualListCallback implements ObjectCallback {

    private final ResultDetailActivity activity;

    ManualListCallback(ResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (data == null) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            ManualListEntity entity = (ManualListEntity) data;
            if (!"ok".equals(entity.rsStatus)) {
                ToastUtils.showLongToast(activity.context, entity.errInfo.errMessage);
                activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                return;
            }
            // An empty list is not treated as an error, so no toast is shown and the screen is
            // left without a manual list.
            if (ListUtils.isEmpty(entity.data)) {
                activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                return;
            }
            activity.showManualList(entity);
        }
        activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);
    }
}
