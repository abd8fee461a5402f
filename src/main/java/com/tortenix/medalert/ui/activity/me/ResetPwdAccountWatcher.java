/*
 * Watches the account field on ResetPwdActivity and shows the delete icon iv_account_del only
 * while the field holds text. Each callback also logs under the tag "ResetPwdActivity".
 */
package com.tortenix.medalert.ui.activity.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;

class ResetPwdAccountWatcher implements TextWatcher {
    final ResetPwdActivity activity;

    ResetPwdAccountWatcher(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
        // The field's current text is logged along with the edit positions.
        Logger.log("ResetPwdActivity", "beforeTextChanged:" + s + "-" + start + "-" + count + "-" + after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        Logger.log("ResetPwdActivity", "onTextChanged:" + s + "-" + start + "-" + before + "-" + count);
        // Text judged empty by StringUtils.isEmpty hides the icon with GONE, so it takes no space.
        // Any other text shows it; typing one character into an empty field makes it visible.
        activity.findViewById(R.id.iv_account_del).setVisibility(StringUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.log("ResetPwdActivity", "afterTextChanged");
    }
}
