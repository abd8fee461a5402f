/*
 * Handles the barcode-list reply. An error status shows its message, and an empty list opens the
 * no-barcode dialog. A non-empty list is loaded into the precision adapter and shown in a popup
 * centered over ll_content.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.Gravity;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugBarcodeListEntity;
import com.tortenix.medalert.util.ListUtils;
import com.tortenix.medalert.util.ToastUtils;

/**
 * Handles the barcode-list callback for {@link ResultDetailActivity}.
 *
 */
class BarcodeListCallback implements ObjectCallback {

    private final ResultDetailActivity activity;

    BarcodeListCallback(ResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (data == null) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            DrugBarcodeListEntity list = (DrugBarcodeListEntity) data;
            if (!"ok".equals(list.rsStatus)) {
                ToastUtils.showLongToast(activity.context, list.errInfo.errMessage);
            } else if (ListUtils.isEmpty(list.data)) {
                activity.showNoBarcodeDialog();
            } else {
                activity.precisionAdapter.setItems(list.data);
                // The popup is opened only when it is not already showing, so a repeated reply
                // only replaces the adapter's items.
                if (!activity.precisionPresenter.isShowing()) {
                    activity.precisionPresenter.showAtLocation((android.view.View)
                            activity.findViewById(R.id.ll_content), Gravity.CENTER, 0, 0);
                }
            }
        }
    }
}
