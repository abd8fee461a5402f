/*
 * Click listener for the single-button message dialog; any click only dismisses the dialog.
 */
package com.tortenix.medalert.ui.home;

import android.content.DialogInterface;

/** 单一“确认”的弹出框 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final MeFragment fragment;

    DismissDialogListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
