/*
 * Lets a user bind a phone number. The form's phone, verification code and password are checked
 * locally with ValidationUtils, then sent through UserController with a callback built on this
 * activity. The verify button requests either an SMS code or a voice code, depending on voiceMode.
 * While a request is prepared the pressed button is disabled and the loading bar shown, and every
 * local failure restores both before returning.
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

public class PhoneBindingActivity extends BaseActivity {
    private UserController userService;
    private EditText accountEdit, verifyCodeEdit, pwdEdit;
    Button verifyButton;
    /**
     * Built in initViews with 60000 ms total and 1000 ms steps, which is sixty one-second ticks;
     * it is cancelled in onDestroy.
     */
    PhoneBindingCountDownTimer countDownTimer;
    /**
     * When true, the verify button requests a voice call code instead of an SMS code; it is false
     * by default.
     */
    boolean voiceMode;

    /**
     * Checks run in the order phone, code, password and stop at the first failure, whose message
     * becomes the toast. Each ValidationUtils check returns the literal ok on success and a
     * user-facing message otherwise.
     */
    private void submitBinding() {
        Logger.log("PhoneBindingActivity", "bindingPhone start");
        // Disabled before validating so that a second tap cannot start another submission; each
        // early return below re-enables it.
        findViewById(R.id.btn_binding_check).setEnabled(false);
        findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        String account = accountEdit.getText().toString();
        String verify = verifyCodeEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();

        String accountResult = ValidationUtils.checkPhone(account);
        if (!"ok".equals(accountResult)) {
            ToastUtils.showLongToast(context, accountResult);
            findViewById(R.id.btn_binding_check).setEnabled(true);
            findViewById(R.id.pb_loading).setVisibility(View.GONE);
            return;
        }

        String verifyCodeResult = ValidationUtils.checkCode(verify);
        if (!"ok".equals(verifyCodeResult)) {
            ToastUtils.showLongToast(context, verifyCodeResult);
            findViewById(R.id.btn_binding_check).setEnabled(true);
            findViewById(R.id.pb_loading).setVisibility(View.GONE);
            return;
        }

        String pwdResult = ValidationUtils.checkPassword(pwd);
        if (!"ok".equals(pwdResult)) {
            ToastUtils.showLongToast(context, pwdResult);
            findViewById(R.id.btn_binding_check).setEnabled(true);
            findViewById(R.id.pb_loading).setVisibility(View.GONE);
            return;
        }

        // On this path the button stays disabled and the loading bar stays visible; this method
        // does not restore them after the request is sent.
        userService.requestBindingPhone(account, pwd, verify, new PhoneBindingCheckCallback(this));
        Logger.log("PhoneBindingActivity", "bindingPhone end");
    }

    /**
     * Requests an SMS code. Only the phone number is checked, and unlike the voice path a progress
     * dialog is also shown before the request.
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
        userService.requestSmsCode(account, new PhoneVerifySmsCallback(this));
    }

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
        userService.requestVoiceCode(account, new PhoneVerifyVoiceCallback(this));
    }

    /**
     * The dialog cannot be cancelled, and PhoneBindingDismissListener is passed to the factory
     * with it. It is skipped when the activity is already finishing, because showing a window for
     * a finishing activity can fail.
     */
    final void showCallTipDialog() {
        Dialog dialog = DialogFactory.createCommonDialog(context, "提示：请注意接听电话，我们打电话给您告知您验证码", "确定", null, new PhoneBindingDismissListener(this));
        dialog.setTitle("提示：请注意接听电话，我们打电话给您告知您验证码");
        dialog.setCancelable(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Order matters. The controller and views must exist before listeners are bound, and the
     * watchers are attached before fillSavedAccount calls setText, so they also see the prefilled
     * text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_phone_binding);
        initServices();
        initViews();
        bindListeners();
        fillSavedAccount();
    }

    public void initServices() {
        userService = new UserController();
        // Sends one page-access report keyed phone_binding each time the activity is created.
        new ReportPageController().reportPageAccess("phone_binding", null);
    }

    public void initViews() {
        setTitleBarWithShare("绑定手机");
        accountEdit = (EditText) findViewById(R.id.et_login_account);
        verifyCodeEdit = (EditText) findViewById(R.id.et_login_verify);
        pwdEdit = (EditText) findViewById(R.id.et_login_pwd);
        verifyButton = (Button) findViewById(R.id.btn_login_verify);
        countDownTimer = new PhoneBindingCountDownTimer(this, 60000, 1000);
        findViewById(R.id.pb_loading).setVisibility(View.GONE);
    }

    public void bindListeners() {
        verifyButton.setOnClickListener(this);
        // The title-bar view is routed to onClick but has no case in its switch, so only
        // super.onClick acts on it.
        findViewById(R.id.rl_title_bar_right).setOnClickListener(this);
        findViewById(R.id.btn_binding_check).setOnClickListener(this);
        findViewById(R.id.iv_account_del).setOnClickListener(this);
        findViewById(R.id.iv_pwd_del).setOnClickListener(this);
        accountEdit.addTextChangedListener(new PhoneBindingAccountWatcher(this));
        pwdEdit.addTextChangedListener(new PhoneBindingPasswordWatcher(this));
    }

    public void fillSavedAccount() {
        // Both clear icons start hidden. Only the account icon is shown again, and only when a
        // saved phone is filled in.
        findViewById(R.id.iv_account_del).setVisibility(View.GONE);
        findViewById(R.id.iv_pwd_del).setVisibility(View.GONE);
        String phone = UserLoginPrefs.getInstance().getUserPhone();
        // Accepts exactly eleven digits. A twelve-digit value such as 123456789012, or any value
        // with a separator, is ignored and the field stays empty.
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
            case R.id.btn_binding_check:
                submitBinding();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown before teardown so that it does not keep ticking against the
        // destroyed activity.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
