/*
 * Applies the server's reply to a voice-call code request from ResetPwdActivity by writing the
 * activity's voiceMode, countDownTimer, verifyButton, btn_login_verify and pb_loading directly, so
 * it has to run on the UI thread. A null result enables the button for a retry, an ok reply keeps
 * it disabled and opens the call tip dialog, and an error shows the server's message, re-enables
 * the button and returns early.
 */
package com.tortenix.medalert.ui.activity.me;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.BaseEntity;
import com.tortenix.medalert.util.ToastUtils;

/**
 * Same flow as ResetPwdVerifySmsCallback, except that an "ok" reply opens the call tip dialog
 * instead of a toast. hideProgress always runs first.
 */
class ResetPwdVerifyVoiceCallback implements ObjectCallback {
    final ResetPwdActivity activity;

    ResetPwdVerifyVoiceCallback(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        activity.hideProgress();
        if (result == null) {
            // No call can be assumed to have been placed, so btn_login_verify is enabled again
            // below.
            ToastUtils.showResToast(activity.context, R.string.common_neterror);
        } else {
            // Any non-null result is cast to BaseEntity, so another type would throw
            // ClassCastException.
            BaseEntity entity = (BaseEntity) result;
            if ("ok".equals(entity.rsStatus)) {
                activity.voiceMode = true;
                activity.countDownTimer.start();
                activity.verifyButton.setEnabled(false);
                // The dialog takes the place of the confirmation toast used in the text-message
                // flow.
                activity.showCallTipDialog();
            } else {
                // errInfo is dereferenced directly, so a non-ok reply must carry it.
                ToastUtils.showLongToast(activity.context, entity.errInfo.errMessage);
                activity.findViewById(R.id.btn_login_verify).setEnabled(true);
                activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);
                // Nothing was sent, so the button is enabled again and the spinner hidden.
                return;
            }
        }
        // After a code was sent the button stays disabled until the countdown ends.
        activity.findViewById(R.id.btn_login_verify).setEnabled(result == null);
        // Reached only on the null and ok paths, so both hide the spinner here.
        activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);
    }
}
