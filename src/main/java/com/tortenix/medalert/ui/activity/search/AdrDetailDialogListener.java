/*
 * Click handler for a dialog shown over AdrDetailActivity: every click dismisses the dialog first,
 * and only a which value of 54321 then asks that activity to open LoginActivity; any other value
 * does nothing more.
 */
package com.tortenix.medalert.ui.activity.search;

import android.content.DialogInterface;

import com.tortenix.medalert.ui.activity.login.LoginActivity;

class AdrDetailDialogListener implements DialogInterface.OnClickListener {

    private final AdrDetailActivity adrDetailActivity;

    AdrDetailDialogListener(AdrDetailActivity adrDetailActivity) {
        this.adrDetailActivity = adrDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        switch (which) {
            case 54321:
                adrDetailActivity.openActivity(LoginActivity.class);
    
                break;
            default:
                break;
        }

    }
}
