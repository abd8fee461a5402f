/*
 * Watches the password field on ResetPwdActivity and shows the delete icon iv_pwd_del only while
 * the field holds text. Each callback logs its edit positions under "ResetPwdActivity".
 */
package com.tortenix.medalert.ui.activity.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;

class ResetPwdPasswordWatcher implements TextWatcher {
    final ResetPwdActivity activity;

    ResetPwdPasswordWatcher(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
        // Only positions and counts are logged here, not the field's text.
        Logger.log("ResetPwdActivity", "beforeTextChanged:" + start + "-" + count + "-" + after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        Logger.log("ResetPwdActivity", "onTextChanged:" + start + "-" + before + "-" + count);
        // Clearing the last character hides the icon with GONE; entering any character shows it
        // again.
        activity.findViewById(R.id.iv_pwd_del).setVisibility(StringUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.log("ResetPwdActivity", "afterTextChanged");
    }
}
