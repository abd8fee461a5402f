/*
 * Completes RegisterActivity's voice code request. Its steps match the SMS callback, except that
 * success shows the call tip dialog instead of a toast. The progress dialog is hidden first, and a
 * null result shows the network error. Status "ok" sets codeSent, starts the countdown and
 * disables the verify button. Any other status shows the server's message.
 */
package com.tortenix.medalert.ui.activity.login;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.util.ToastUtils;
import com.tortenix.medalert.entity.BaseEntity;

class VoiceCodeCallback implements ObjectCallback {
	final RegisterActivity activity;

	VoiceCodeCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		activity.hideProgress();

		if (result == null) {
			ToastUtils.showResToast(activity.context, R.string.common_neterror);
		} else {
			BaseEntity entity = (BaseEntity) result;
			if ("ok".equals(entity.rsStatus)) {
				activity.codeSent = true;
				activity.countDownTimer.start();
				activity.sendCodeButton.setEnabled(false);
				// showCallTip checks isFinishing itself, so a reply that arrives after the user
				// has left shows no dialog.
				activity.showCallTip();
			} else {
				ToastUtils.showLongToast(activity.context, entity.errInfo.errMessage);
				// The controls are restored here because this branch returns before the shared
				// restore below.
				activity.findViewById(R.id.btn_login_verify).setEnabled(true);
				activity.findViewById(R.id.pb_loading).setVisibility(
						View.GONE);
				return;
			}
		}

		// After a code was sent the button stays disabled until the countdown ends.
		activity.findViewById(R.id.btn_login_verify).setEnabled(result == null);
		// The spinner is hidden after a network error and after a placed call. Only the network
		// error re-enables the button.
		activity.findViewById(R.id.pb_loading).setVisibility(
				View.GONE);
	}
}
