/*
 * Dismisses the clicked dialog, then starts the cached download. For the forced dialog this
 * happens only on the right button (54321); for the optional dialog it happens on any button.
 */
package com.tortenix.medalert.ui.update;

import android.content.DialogInterface;

/**
 * 监听版本更新点击事件
 */
class UpdateClickListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;

    UpdateClickListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // The clicked dialog is compared with the manager's cached dialogs, so a dialog this
        // manager did not build is only dismissed.
        if (dialog.equals(manager.forceDialog)) {
            switch (which) {
                case 54321:
                    manager.downloadCachedUpdate();
                    break;
                default:
                    break;
            }
        } else if (dialog.equals(manager.optionalDialog)) {
            manager.downloadCachedUpdate();
        }
    }
}
