/*
 * Login screen offering phone-and-password login and WeChat login. onCreate creates the WeChat
 * API, then runs initData, initView, bindListeners and restoreAccount in that order. The order
 * matters because the listeners and the restore step use the EditText fields that initView
 * assigns. Password login validates input and passes a PasswordLoginCallback to UserController.
 * WeChat login sends an auth request whose reply comes back on the event bus as a
 * WechatLoginEvent; its code goes to WechatController, then WechatLoginCallback calls
 * bindWechatAccount, which ends in WechatBindCallback. Both paths post UserInfoChangedEvent and
 * finish the activity on success.
 */
package com.tortenix.medalert.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.controller.WechatController;
import com.tortenix.medalert.prefs.UserLoginPrefs;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.ToastUtils;
import com.tortenix.medalert.util.ValidationUtils;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.activity.me.ResetPwdActivity;
import com.tortenix.medalert.ui.event.WechatLoginEvent;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity {
	private EditText accountEdit, passwordEdit;
	private UserController userService;
	private UserLoginPrefs loginPrefs;
	private WechatController wechatService;
	private IWXAPI wxApi;

	/**
	 * Called from WechatLoginCallback with the data map of the WeChat user. The map is passed on
	 * to requestRegisterForThird.
	 */
	void bindWechatAccount(Map<String, Object> data) {
		userService.requestRegisterForThird(data,
				new WechatBindCallback(LoginActivity.this));
	}

	private void loginByWechatCode(String code) {
		wechatService.requestWechatUserInfo(code, new WechatLoginCallback(
				LoginActivity.this));
	}

	private void loginWithPassword() {
		Logger.log("LoginActivity", "reqPitayaGtUserLogin start");
		// The button is disabled and the spinner shown before validation. Every early return below
		// must therefore undo both; once a request is sent, PasswordLoginCallback restores them.
		findViewById(R.id.btn_login).setEnabled(false);
		findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);

		// 获取帐号密码
		String account = accountEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String resultStr = ValidationUtils.checkPhone(account);
		// Any result other than the literal "ok" is shown to the user as the error message.
		if (!"ok".equals(resultStr)) {
			ToastUtils.showLongToast(context, resultStr);
			findViewById(R.id.btn_login).setEnabled(true);
			findViewById(R.id.pb_loading).setVisibility(View.GONE);
			return;
		}

		resultStr = ValidationUtils.checkPassword(password);
		if (!"ok".equals(resultStr)) {
			ToastUtils.showLongToast(context, resultStr);
			findViewById(R.id.btn_login).setEnabled(true);
			findViewById(R.id.pb_loading).setVisibility(View.GONE);
			return;
		}
		userService.requestLogin(account, password, new PasswordLoginCallback(
				LoginActivity.this));
		Logger.log("LoginActivity", "reqPitayaGtUserLogin start");
	}

	private void loginWithWechat() {
		Logger.log("LoginActivity", "weixinLogin start");
		// If the WeChat client is not installed, only a toast appears and no request is sent.
		if (!wxApi.isWXAppInstalled()) {
			ToastUtils.showLongToast(context, "您还未安装微信客户端！");
		} else {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			// The transaction tag is a fixed prefix plus the current millisecond count, which
			// makes each auth request distinct.
			req.state = app.getAuthState();
			req.transaction = "WECHAT_LOGIN" + String.valueOf(System.currentTimeMillis());
			wxApi.sendReq(req);
			Logger.log("LoginActivity", "weixinLogin end");
		}
	}

	public void initData() {
		userService = new UserController();
		loginPrefs = UserLoginPrefs.getInstance();
		wechatService = new WechatController();

		// 添加页面访问
		new ReportPageController().reportPageAccess("login_page", null);
		// This bus registration is what lets onEventMainThread receive WechatLoginEvent; onDestroy
		// undoes it.
		registerBus(this);
	}

	public void initView() {
		setTitleBarWithShare("用户登录");

		accountEdit = (EditText) findViewById(R.id.et_login_account);
		passwordEdit = (EditText) findViewById(R.id.et_login_pwd);
		findViewById(R.id.pb_loading).setVisibility(View.GONE);
	}

	public void bindListeners() {
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_login_reset_pwd).setOnClickListener(this);
		findViewById(R.id.tv_login_go_regist).setOnClickListener(this);
		findViewById(R.id.iv_account_del).setOnClickListener(this);
		findViewById(R.id.iv_pwd_del).setOnClickListener(this);
		findViewById(R.id.btn_wx_login).setOnClickListener(this);

		accountEdit.addTextChangedListener(new AccountTextWatcher(this));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
	}

	public void restoreAccount() {
		// Both clear icons start hidden. Only the account icon can come back, and only when a
		// saved number is restored.
		findViewById(R.id.iv_account_del).setVisibility(View.GONE);
		findViewById(R.id.iv_pwd_del).setVisibility(View.GONE);

		String account = loginPrefs.getUserPhone();
		// Only an exactly 11-digit saved number is restored. For example, 13800000000 fills the
		// field, while a shorter or empty value leaves the field blank.
		Pattern pattern = Pattern.compile("^\\d{11}$");
		Matcher matcher = pattern.matcher(account);
		if (matcher.matches()) {
			accountEdit.setText(account);
			findViewById(R.id.iv_account_del).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Going to registration finishes this screen. Reset password leaves this screen on the
		// back stack.
		case R.id.tv_login_go_regist:
			openActivity(RegisterActivity.class);
			finish();
			break;
		case R.id.iv_account_del:
			accountEdit.setText("");
			break;
		case R.id.iv_pwd_del:
			passwordEdit.setText("");
			break;
		case R.id.btn_login:
			loginWithPassword();
			break;
		case R.id.tv_login_reset_pwd:
			openActivity(ResetPwdActivity.class);
			break;
		case R.id.btn_wx_login:
			loginWithWechat();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_login);

		// The WeChat API must exist before any click can reach loginWithWechat, so it is created
		// before the listeners are bound.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		initData();
		initView();
		bindListeners();
		restoreAccount();
	}

	@Override
	public void onDestroy() {
		// Unregistering happens before super.onDestroy, so no bus event reaches a destroyed
		// activity.
		unregisterBus(this);
		super.onDestroy();
	}

	/**
	 * Runs on the main thread when the WeChat auth reply is posted. The reply's code is then
	 * exchanged for user info.
	 */
	public void onEventMainThread(WechatLoginEvent ev) {
		Logger.log("LoginActivity", "onEventMainThread.WechatLoginEvent start");
		loginByWechatCode(ev.resp.code);
		Logger.log("LoginActivity", "onEventMainThread.WechatLoginEvent end");
	}
}
