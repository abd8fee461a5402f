/*
 * Forwards clicks from a dialog's left and right button views to a
 * DialogInterface.OnClickListener, passing the dialog together with 12345 for the left button or
 * 54321 for the right. Clicks on other views, or with a null listener, are ignored.
 */
package com.tortenix.medalert.ui.lib;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.tortenix.medalert.R;

class DialogButtonListener implements View.OnClickListener {
    private final DialogInterface.OnClickListener listener;
    private final Dialog dialog;

    DialogButtonListener(DialogInterface.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.btn_left:
                    listener.onClick(dialog, 12345);
                    break;
                case R.id.btn_right:
                    listener.onClick(dialog, 54321);
                    break;
            }
        }
    }
}
