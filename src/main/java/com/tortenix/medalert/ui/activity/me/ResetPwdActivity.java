/*
 * Resets a password by phone. The phone, verification code and new password are checked locally
 * with ValidationUtils, then sent through UserController, and the answer goes to
 * ResetPwdSubmitCallback. The verify button fetches an SMS code or a voice code according to
 * voiceMode, and the countdown built in initViews is cancelled in onDestroy. Every local
 * validation failure shows its message, re-enables the pressed button and hides the loading bar
 * before returning.
 */
package com.tortenix.medalert.ui.activity.me;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.prefs.UserLoginPrefs;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.lib.DialogFactory;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.ToastUtils;
import com.tortenix.medalert.util.ValidationUtils;

import java.util.regex.Pattern;

public class ResetPwdActivity extends BaseActivity {
    private UserController userService;
    private EditText accountEdit, verifyCodeEdit, pwdEdit;
    /**
     * Set from app.getUserId() only after all three checks pass, right before the reset request is
     * sent.
     */
    Long userId;
    Button verifyButton;
    /**
     * Built with 60000 ms total and 1000 ms steps, which is sixty one-second ticks.
     */
    ResetPwdCountDownTimer countDownTimer;
    boolean voiceMode;

    /**
     * Checks the phone, then the code, then the password. A check passes only when it returns the
     * literal ok; any other return is shown as the toast text and ends the attempt.
     */
    private void submitResetPassword() {
        Logger.log("ResetPwdActivity", "updatePassword start");
        // Disabled at the start. Each failing check re-enables it, but once the request is sent
        // this method leaves it disabled and the loading bar visible.
        findViewById(R.id.btn_register).setEnabled(false);
        findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        String account = accountEdit.getText().toString();
        String verify = verifyCodeEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();

        String accountResult = ValidationUtils.checkPhone(account);
        if (!"ok".equals(accountResult)) {
            ToastUtils.showLongToast(context, accountResult);
            findViewById(R.id.btn_register).setEnabled(true);
            findViewById(R.id.pb_loading).setVisibility(View.GONE);
            return;
        }

        String verifyCodeResult = ValidationUtils.checkCode(verify);
        if (!"ok".equals(verifyCodeResult)) {
            ToastUtils.showLongToast(context, verifyCodeResult);
            findViewById(R.id.btn_register).setEnabled(true);
            findViewById(R.id.pb_loading).setVisibility(View.GONE);
            return;
        }

        String pwdResult = ValidationUtils.checkPassword(pwd);
        if (!"ok".equals(pwdResult)) {
            ToastUtils.showLongToast(context, pwdResult);
            findViewById(R.id.btn_register).setEnabled(true);
            findViewById(R.id.pb_loading).setVisibility(View.GONE);
            return;
        }

        // Read here rather than in onCreate, so it reflects the app's user at submission time.
        userId = app.getUserId();
        userService.requestPasswordUpdate(account, pwd, verify, new ResetPwdSubmitCallback(this));
        Logger.log("ResetPwdActivity", "updatePassword end");
    }

    /**
     * SMS code request: validates only the phone number, then shows a progress dialog and sends
     * the request.
     */
    private void requestVerifyCode() {
        findViewById(R.id.btn_login_verify).setEnabled(false);
        findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        String account = accountEdit.getText().toString();

        String accountResult = ValidationUtils.checkPhone(account);
        if (!"ok".equals(accountResult)) {
            ToastUtils.showLongToast(context, accountResult);
            findViewById(R.id.btn_login_verify).setEnabled(true);
            findViewById(R.id.pb_loading).setVisibility(View.GONE);
            return;
        }

        showProgress("正在请求验证码,请稍候...");
        userService.requestSmsCode(account, new ResetPwdVerifySmsCallback(this));
    }

    /**
     * Same as requestVerifyCode without the progress dialog, and it asks for a voice call instead
     * of an SMS.
     */
    private void requestVoiceCode() {
        findViewById(R.id.btn_login_verify).setEnabled(false);
        findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        String account = accountEdit.getText().toString();

        String accountResult = ValidationUtils.checkPhone(account);
        if (!"ok".equals(accountResult)) {
            ToastUtils.showLongToast(context, accountResult);
            findViewById(R.id.btn_login_verify).setEnabled(true);
            findViewById(R.id.pb_loading).setVisibility(View.GONE);
            return;
        }
        userService.requestVoiceCode(account, new ResetPwdVerifyVoiceCallback(this));
    }

    /**
     * A non-cancelable notice that a call with the code is coming. It is shown only if the
     * activity is not finishing, so no window is attached to a closing activity.
     */
    final void showCallTipDialog() {
        Dialog dialog = DialogFactory.createCommonDialog(context, "提示：请注意接听电话，我们打电话给您告知您验证码", "确定", null, new ResetPwdDismissListener(this));
        dialog.setTitle("提示：请注意接听电话，我们打电话给您告知您验证码");
        dialog.setCancelable(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in order: the layout must be set before initViews looks up views, and
        // listeners are bound before fillSavedAccount so that the account watcher sees the
        // prefilled number.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_reset_pwd);
        initServices();
        initViews();
        bindListeners();
        fillSavedAccount();
    }

    public void initServices() {
        userService = new UserController();
        // Sends one page-access report keyed reset_password each time the activity is created.
        new ReportPageController().reportPageAccess("reset_password", null);
    }

    public void initViews() {
        setTitleBarWithShare("重置密码");
        accountEdit = (EditText) findViewById(R.id.et_login_account);
        verifyCodeEdit = (EditText) findViewById(R.id.et_login_verify);
        pwdEdit = (EditText) findViewById(R.id.et_login_pwd);
        verifyButton = (Button) findViewById(R.id.btn_login_verify);
        countDownTimer = new ResetPwdCountDownTimer(this, 60000, 1000);
        findViewById(R.id.pb_loading).setVisibility(View.GONE);
    }

    public void bindListeners() {
        verifyButton.setOnClickListener(this);
        // rl_title_bar_right has no case in onClick, so only BaseActivity's onClick handles it.
        findViewById(R.id.rl_title_bar_right).setOnClickListener(this);
        // btn_register is this screen's submit button; onClick sends it to submitResetPassword.
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.iv_account_del).setOnClickListener(this);
        findViewById(R.id.iv_pwd_del).setOnClickListener(this);
        accountEdit.addTextChangedListener(new ResetPwdAccountWatcher(this));
        pwdEdit.addTextChangedListener(new ResetPwdPasswordWatcher(this));
    }

    public void fillSavedAccount() {
        findViewById(R.id.iv_account_del).setVisibility(View.GONE);
        findViewById(R.id.iv_pwd_del).setVisibility(View.GONE);
        String phone = UserLoginPrefs.getInstance().getUserPhone();
        // A saved phone is filled in, and the account clear icon shown, only when it is exactly
        // eleven digits; a ten-digit value, for example, leaves the field empty.
        if (Pattern.compile("^\\d{11}$").matcher(phone).matches()) {
            accountEdit.setText(phone);
            findViewById(R.id.iv_account_del).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_account_del:
                // Clearing the text also triggers the account watcher added in bindListeners.
                accountEdit.setText("");
                break;
            case R.id.iv_pwd_del:
                pwdEdit.setText("");
                break;
            case R.id.btn_login_verify:
                if (voiceMode) {
                    requestVoiceCode();
                } else {
                    requestVerifyCode();
                }
                break;
            case R.id.btn_register:
                submitResetPassword();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown before super.onDestroy so that no more ticks arrive for this
        // screen.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
