package com.tortenix.medalert.ui.activity.me;

import android.os.CountDownTimer;

/**
 * Updates verifyButton's label once per tick during the resend countdown. Both callbacks do
 * nothing when verifyButton is null.
 */
class PhoneBindingCountDownTimer extends CountDownTimer {
    final PhoneBindingActivity activity;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public PhoneBindingCountDownTimer(PhoneBindingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (activity.verifyButton != null) {
            activity.verifyButton.setText("验证");
            activity.verifyButton.setEnabled(true);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.verifyButton != null) {
            // Integer division floors the seconds, so 59999 ms left shows as 59.
            activity.verifyButton.setText(String.format("(%s)重新发送", String.valueOf(millisUntilFinished / 1000)));
        }
    }
}
