/*
 * Turns the reply to MainActivity.checkUpgrade into user feedback. A null result or a non-ok
 * status shows an error toast and stops. Otherwise the download URL is saved to prefs; needupgrade
 * "2" then opens the optional update dialog and "1" the forced one. Any other value shows nothing.
 */
package com.tortenix.medalert.ui.activity;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.UpgradeEntity;
import com.tortenix.medalert.ui.update.UpdateManager;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

class MainUpgradeCallback implements ObjectCallback {
    final MainActivity activity;
    private final UpdateManager upgradeDialog;

    MainUpgradeCallback(MainActivity mainActivity, UpdateManager upgradeDialog) {
        this.activity = mainActivity;
        this.upgradeDialog = upgradeDialog;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            ToastUtils.showLongToast(activity.context, this.activity.getString(R.string.common_neterror));
        } else {
            UpgradeEntity entity = (UpgradeEntity) result;
            if (!"ok".equals(entity.rsStatus)) {
                ToastUtils.showLongToast(activity.context, entity.errInfo.errMessage);
                return;
            }
            // The URL is saved for every ok reply, even when no upgrade is offered.
            activity.app.saveNewVersionUrl(entity.downloadurl);
            if (StringUtils.isSame(entity.needupgrade, "2")) {
                upgradeDialog.showOptionalUpdateDialog(entity.descrip);
            } else if (StringUtils.isSame(entity.needupgrade, "1")) {
                upgradeDialog.showForceUpdateDialog(entity.descrip);
            }
        }
    }
}
