/*
 * Watches the password field of PhoneBindingActivity, logs edit positions and counts without the
 * text, and shows or hides the iv_pwd_del icon depending on whether the field is empty. Only
 * onTextChanged changes the UI.
 */
package com.tortenix.medalert.ui.activity.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;

/**
 * Shows the password clear icon only while the password field is non-empty.
 */
class PhoneBindingPasswordWatcher implements TextWatcher {
    /**
     * Used on every change to look up iv_pwd_del.
     */
    final PhoneBindingActivity activity;

    PhoneBindingPasswordWatcher(PhoneBindingActivity act) {
        activity = act;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Logs a fixed marker and never reads the Editable.
        Logger.log("PhoneBindingActivity", "afterTextChanged");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The password text itself is kept out of the log
        Logger.log("PhoneBindingActivity", "beforeTextChanged:" + start + "-" + count + "-" + after);
    }

    /**
     * Example: deleting the only character gives s empty, start 0, before 1 and count 0, so the
     * log reads "onTextChanged:0-1-0" and the icon is hidden.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only positions and counts are logged. s is used solely to decide whether the icon shows.
        Logger.log("PhoneBindingActivity", "onTextChanged:" + start + "-" + before + "-" + count);
        // An empty field hides the icon, for example after the clear button calls setText("").
        activity.findViewById(R.id.iv_pwd_del).setVisibility(StringUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
    }
}
