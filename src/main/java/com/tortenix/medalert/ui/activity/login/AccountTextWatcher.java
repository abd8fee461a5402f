/*
 * Keeps the login screen's account clear icon in step with the account field. Every callback is
 * logged. Only onTextChanged changes the UI, hiding the icon when the field is empty and showing
 * it otherwise.
 */
package com.tortenix.medalert.ui.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;

class AccountTextWatcher implements TextWatcher {
	final LoginActivity activity;

	AccountTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		Logger.log("LoginActivity", "afterTextChanged");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Logger.log("LoginActivity", "beforeTextChanged:" + s + "-" + start
				+ "-" + count + "-" + after);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Logger.log("LoginActivity", "onTextChanged:" + s + "-" + start + "-"
				+ before + "-" + count);
		// The check uses the whole new text s, not the changed range. A paste, a restoreAccount
		// fill-in or a clear-icon tap therefore still ends with the right visibility.
		activity.findViewById(R.id.iv_account_del).setVisibility(
				StringUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
	}
}
