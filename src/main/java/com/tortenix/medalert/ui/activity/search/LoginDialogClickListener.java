/*
 * Dialog button handler that always dismisses the dialog first. It then opens the login screen
 * only when the button code is 54321.
 */
package com.tortenix.medalert.ui.activity.search;

import android.content.DialogInterface;

import com.tortenix.medalert.ui.activity.login.LoginActivity;

/**
 * Routes the login dialog positive action from {@link ResultDetailActivity}.
 *
 */
class LoginDialogClickListener implements DialogInterface.OnClickListener {

    private final ResultDetailActivity activity;

    LoginDialogClickListener(ResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Every other which value ends with the dialog closed and nothing opened.
        switch (which) {
            case 54321:
                activity.openActivity(LoginActivity.class);
                break;
            default:
                break;
        }
    }
}
