/*
 * Handles the reply to an upgrade check started from AboutActivity. A null result shows the shared
 * network-error toast. A reply whose rsStatus is "ok" first has its download URL saved on
 * activity.app and then picks the dialog or toast from needupgrade. Any other status shows the
 * server's errMessage.
 */
package com.tortenix.medalert.ui.activity.me;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.UpgradeEntity;
import com.tortenix.medalert.ui.update.UpdateManager;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

class AboutUpgradeCallback implements ObjectCallback {

    final AboutActivity activity;
    private final UpdateManager dialog;

    AboutUpgradeCallback(AboutActivity activity, UpdateManager dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            UpgradeEntity entity = (UpgradeEntity) result;
            if ("ok".equals(entity.rsStatus)) {
                // The URL is saved before the needupgrade check, so it is stored even when the
                // reply says no upgrade is needed.
                activity.app.saveNewVersionUrl(entity.downloadurl);

                // "2" opens the optional dialog and "1" the forced one, both with the reply's
                // description text; any other value shows the fixed up-to-date toast.
                if (StringUtils.isSame(entity.needupgrade, "2")) {
                    dialog.showOptionalUpdateDialog(entity.descrip);
                } else if (StringUtils.isSame(entity.needupgrade, "1")) {
                    dialog.showForceUpdateDialog(entity.descrip);
                } else {
                    ToastUtils.showLongToast(activity.context, "您的版本是最新的");
                }
            } else {
                ToastUtils.showLongToast(activity.context, entity.errInfo.errMessage);
            }
        }
    }
}
