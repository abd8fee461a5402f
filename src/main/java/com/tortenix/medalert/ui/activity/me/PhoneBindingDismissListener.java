/*
 * Dialog button listener for PhoneBindingActivity that closes its dialog whichever button was
 * pressed.
 */
package com.tortenix.medalert.ui.activity.me;

import android.content.DialogInterface;

class PhoneBindingDismissListener implements DialogInterface.OnClickListener {
    final PhoneBindingActivity activity;

    PhoneBindingDismissListener(PhoneBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
