/*
 * Button listener for the retry prompt opened by showRetryDialog. Every click closes the prompt,
 * and only button code 54321 restarts WeChat authorization through bindWeixin.
 */
package com.tortenix.medalert.ui.home;

import android.content.DialogInterface;

/** “确认/取消重新”的弹出框 */
class RetryDialogListener implements DialogInterface.OnClickListener {
    final MeFragment fragment;

    RetryDialogListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing first closes the dialog whichever button was pressed.
        dialog.dismiss();
        switch (which) {
            case 54321:
                // 重新绑定
                fragment.bindWeixin();
                break;
            default:
                break;
        }
    }
}
