/*
 * Drives the verify button's countdown for RegisterActivity. Each tick shows the remaining whole
 * seconds before the resend text. On finish, the label is reset and the button enabled again.
 */
package com.tortenix.medalert.ui.activity.login;

import android.os.CountDownTimer;

class VerifyCountDownTimer extends CountDownTimer {
	final RegisterActivity activity;

	public VerifyCountDownTimer(RegisterActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		if (activity.sendCodeButton != null) {
			activity.sendCodeButton.setText("验证");
			activity.sendCodeButton.setEnabled(true);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (activity.sendCodeButton != null) {
			// Integer division drops the fraction, so 59,400 ms remaining is shown as 59.
			activity.sendCodeButton.setText(String.format("(%s)重新发送",
					String.valueOf(millisUntilFinished / 1000)));
		}
	}
}
