/*
 * Dismisses the dialog on any button. Only a button value of 54321 goes on to reload the user
 * detail; every other value just closes the dialog.
 */
package com.tortenix.medalert.ui.activity.me;

import android.content.DialogInterface;

class MeLogoutDialogListener implements DialogInterface.OnClickListener {
    final MeActivity activity;

    MeLogoutDialogListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case 54321:
                activity.loadUserDetail();
                break;
        }
    }
}
