/*
 * Watches the account field of PhoneBindingActivity, logs each text event and shows or hides the
 * account clear icon depending on whether the field is empty. Only onTextChanged changes the UI;
 * the other two methods only log.
 */
package com.tortenix.medalert.ui.activity.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;

/**
 * Keeps the account clear icon visible only while the field has text. It also fires on
 * programmatic changes, such as the prefill and the clear button.
 */
class PhoneBindingAccountWatcher implements TextWatcher {
    /**
     * Used on every change to look up iv_account_del.
     */
    final PhoneBindingActivity activity;

    PhoneBindingAccountWatcher(PhoneBindingActivity act) {
        activity = act;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Logs a fixed marker and never reads the Editable.
        Logger.log("PhoneBindingActivity", "afterTextChanged");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Unlike the password watcher, this logs the typed text itself.
        Logger.log("PhoneBindingActivity", "beforeTextChanged:" + s + "-" + start + "-" + count + "-" + after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: typing "3" after "1" gives s "13", start 1, before 0 and count 1, so the log
        // reads "onTextChanged:13-1-0-1" and the icon becomes visible.
        Logger.log("PhoneBindingActivity", "onTextChanged:" + s + "-" + start + "-" + before + "-" + count);
        // s is the whole current field text, so this checks emptiness after the edit.
        activity.findViewById(R.id.iv_account_del).setVisibility(StringUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
    }
}
