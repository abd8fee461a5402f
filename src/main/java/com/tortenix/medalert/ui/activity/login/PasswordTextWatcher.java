/*
 * Keeps the login screen's password clear icon in step with the password field. Every callback is
 * logged. Only onTextChanged changes the UI, showing the icon whenever the field holds text.
 */
package com.tortenix.medalert.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;

class PasswordTextWatcher implements TextWatcher {
	final LoginActivity activity;

	PasswordTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		Logger.log("LoginActivity", "afterTextChanged");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// the password text itself is never logged
		Logger.log("LoginActivity", "beforeTextChanged:" + start
				+ "-" + count + "-" + after);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only the positions and counts are logged here, never s.
		Logger.log("LoginActivity", "onTextChanged:" + start + "-"
				+ before + "-" + count);
		// The decision uses the full new text. Clearing the field with the icon hides the icon
		// again.
		activity.findViewById(R.id.iv_pwd_del).setVisibility(
				StringUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
	}
}
