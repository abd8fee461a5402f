/*
 * Registration screen that collects a phone number, a verification code, a password and agreement
 * consent. The verify button first requests an SMS code. Once any code request succeeds, codeSent
 * is true and later presses ask for a voice call instead. SendCodeCallback and VoiceCodeCallback
 * read and write codeSent, sendCodeButton and countDownTimer directly, and VerifyCountDownTimer
 * re-enables the button when the countdown ends. register validates every input before passing a
 * RegisterCallback to UserController.
 */
package com.tortenix.medalert.ui.activity.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.ToastUtils;
import com.tortenix.medalert.util.ValidationUtils;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.lib.DialogFactory;

public class RegisterActivity extends BaseActivity {
	private EditText accountEdit, passwordEdit, verifyCodeEdit;
	private CheckBox agreementCheckBox;
	private UserController userService;
	/**
	 * False until a code request succeeds; from then on the verify button requests a voice code.
	 * Only initData sets it to false.
	 */
	boolean codeSent;
	Button sendCodeButton;
	/**
	 * Built in initView with a 60,000 ms total and 1,000 ms ticks, so the button shows a seconds
	 * countdown for about one minute.
	 */
	VerifyCountDownTimer countDownTimer;

	private void register() {
		Logger.log("RegisterActivity", "reqPitayaGtUserRegister start");
		// The button is disabled and the spinner shown before any check. Each failed check must
		// undo both before returning.
		findViewById(R.id.btn_register).setEnabled(false);
		findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);

		// 获取帐号密码
		String account = accountEdit.getText().toString();
		String verifyCode = verifyCodeEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		boolean isAgreementChecked = agreementCheckBox.isChecked();

		String validateStr = ValidationUtils.checkPhone(account);
		if (!"ok".equals(validateStr)) {
			ToastUtils.showLongToast(context, validateStr);
			findViewById(R.id.btn_register).setEnabled(true);
			findViewById(R.id.pb_loading).setVisibility(View.GONE);
			return;
		}
		validateStr = ValidationUtils.checkCode(verifyCode);
		if (!"ok".equals(validateStr)) {
			ToastUtils.showLongToast(context, validateStr);
			findViewById(R.id.btn_register).setEnabled(true);
			findViewById(R.id.pb_loading).setVisibility(View.GONE);
			return;
		}
		validateStr = ValidationUtils.checkPassword(password);
		if (!"ok".equals(validateStr)) {
			ToastUtils.showLongToast(context, validateStr);
			findViewById(R.id.btn_register).setEnabled(true);
			findViewById(R.id.pb_loading).setVisibility(View.GONE);
			return;
		}
		// Consent is checked last, so an invalid field is reported before a missing agreement
		// tick.
		if (!isAgreementChecked) {
			ToastUtils.showLongToast(context, "请同意用户服务条款");
			findViewById(R.id.btn_register).setEnabled(true);
			findViewById(R.id.pb_loading).setVisibility(View.GONE);
			return;
		}
		userService.requestRegister(account, password, verifyCode,
				new RegisterCallback(RegisterActivity.this));
		Logger.log("RegisterActivity", "reqPitayaGtUserRegister end");
	}

	private void sendVerifyCode() {
		// The button is disabled and the spinner shown up front. A bad phone number undoes both
		// here; otherwise SendCodeCallback decides the final state.
		findViewById(R.id.btn_login_verify).setEnabled(false);
		findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);

		String account = accountEdit.getText().toString();
		String validateStr = ValidationUtils.checkPhone(account);
		if (!"ok".equals(validateStr)) {
			ToastUtils.showLongToast(context, validateStr);
			findViewById(R.id.btn_login_verify).setEnabled(true);
			findViewById(R.id.pb_loading).setVisibility(View.GONE);
			return;
		}

		// Both code callbacks call hideProgress. This SMS path is the only one that shows the
		// dialog first.
		showProgress("正在请求验证码,请稍候...");
		userService.requestSmsCode(account, new SendCodeCallback(
				RegisterActivity.this));
	}

	private void sendVoiceCode() {
		// Same preparation as the SMS path, but no progress dialog is shown. VoiceCodeCallback
		// then sets the final state.
		findViewById(R.id.btn_login_verify).setEnabled(false);
		findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);

		String account = accountEdit.getText().toString();
		String validateStr = ValidationUtils.checkPhone(account);
		if (!"ok".equals(validateStr)) {
			ToastUtils.showLongToast(context, validateStr);
			findViewById(R.id.btn_login_verify).setEnabled(true);
			findViewById(R.id.pb_loading).setVisibility(View.GONE);
			return;
		}

		userService.requestVoiceCode(account, new VoiceCodeCallback(
				RegisterActivity.this));
	}

	final void showCallTip() {
		// The same notice is used as both message and title. Because the dialog is not cancelable,
		// it closes only through its button, which DialogDismissListener handles.
		Dialog dialog = DialogFactory.createCommonDialog(context,"提示：请注意接听电话，我们打电话给您告知您验证码", "确定", null, new DialogDismissListener(this));

		dialog.setTitle("提示：请注意接听电话，我们打电话给您告知您验证码");
		dialog.setCancelable(false);
		// Skips showing the dialog when the activity is already finishing, for example when the
		// reply arrives after the user has left.
		if (!isFinishing()) {
			dialog.show();
		}
	}

	public void initData() {
		userService = new UserController();
		codeSent = false;

		// 添加页面访问
		new ReportPageController().reportPageAccess("register_page", null);
	}

	public void initView() {
		setTitleBarWithShare("用户注册");

		accountEdit = (EditText) findViewById(R.id.et_login_account);
		verifyCodeEdit = (EditText) findViewById(R.id.et_login_verify);
		passwordEdit = (EditText) findViewById(R.id.et_login_pwd);
		agreementCheckBox = (CheckBox) findViewById(R.id.cb_login_agreement);
		sendCodeButton = (Button) findViewById(R.id.btn_login_verify);
		// sendCodeButton is assigned just above; the timer's ticks write their countdown text to
		// it.
		countDownTimer = new VerifyCountDownTimer(this, 60 * 1000, 1000);

		findViewById(R.id.pb_loading).setVisibility(View.GONE);
	}

	public void bindListeners() {
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.btn_register).setOnClickListener(this);
		findViewById(R.id.tv_login_agreement).setOnClickListener(this);
	}

	public void initExtra() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_login_verify:
			// The first press sends an SMS code; every press after a successful request asks for a
			// voice call.
			if (codeSent) {
				sendVoiceCode();
			} else {
				sendVerifyCode();
			}
			break;
		case R.id.btn_register:
			register();
			break;
		case R.id.tv_login_agreement:
			openActivity(AgreementActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_register);

		initData();
		initView();
		bindListeners();
		initExtra();
	}

	@Override
	public void onDestroy() {
		// Stops pending ticks so the timer no longer updates the button after the screen is
		// destroyed.
		countDownTimer.cancel();
		super.onDestroy();
	}
}
