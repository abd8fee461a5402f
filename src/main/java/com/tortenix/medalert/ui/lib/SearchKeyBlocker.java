/*
 * Key listener for dialogs that consumes the search key by returning true, so the dialog never
 * acts on it; every other key passes through.
 */
package com.tortenix.medalert.ui.lib;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * dialog形式的dialog设置屏蔽系统按钮search
 */
class SearchKeyBlocker implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog,
                         int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return false;
        }
    }
}
