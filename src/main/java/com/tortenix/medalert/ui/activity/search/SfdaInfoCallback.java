/*
 * Handles the SFDA info reply. On an "ok" status it opens the barcode input screen with the whole
 * reply as the "entity" extra. Otherwise it shows the network error or the server's error message.
 */
package com.tortenix.medalert.ui.activity.search;

import android.content.Intent;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugSFDAInfoMobileEntity;
import com.tortenix.medalert.ui.activity.photo.InputDrugBarcodeActivity;
import com.tortenix.medalert.util.ToastUtils;

/**
 * Handles the SFDA query callback for {@link ResultDetailActivity}.
 *
 */
class SfdaInfoCallback implements ObjectCallback {

    private final ResultDetailActivity activity;

    SfdaInfoCallback(ResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        if (data == null) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            // The reply must be a DrugSFDAInfoMobileEntity, and it must be serializable or
            // parcelable for putExtra to accept it.
            DrugSFDAInfoMobileEntity sfdaInfo = (DrugSFDAInfoMobileEntity) data;
            if (!"ok".equals(sfdaInfo.rsStatus)) {
                ToastUtils.showLongToast(activity.context, sfdaInfo.errInfo.errMessage);
            } else {
                Intent intent = new Intent(activity.context, InputDrugBarcodeActivity.class);
                intent.putExtra("entity", sfdaInfo);
                activity.startIntent(intent);
            }
        }
    }
}
