/*
 * Lets the user enter a new user name and sends it to the server as the "name" field of a user
 * update keyed by app.getUserPhone(). onCreate runs initData, which creates the UserController and
 * reports the page visit, then initView and initListener bind the submit button. A submit click
 * reaches submitAccount through onClick, and ChangeAccountCallback handles the outcome.
 */
package com.tortenix.medalert.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入新用户名界面
 */
public class ChangeAccountActivity extends BaseActivity {
	private Button submitButton;
	private EditText accountInput;
	private UserController userApi;//用户API

	/**
	 * Text is checked only with StringUtils.isBlank, and any non-blank value is sent unchanged.
	 * Blank input shows a toast and sends no request.
	 */
	private void submitAccount() {
		String account = accountInput.getText().toString();
		Logger.log("ChangeAccountActivity", "input new user name= "+account);
		if (StringUtils.isBlank(account)) {
			ToastUtils.showLongToast(context, "请输入新的用户名。");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("name", account);
			userApi.requestUserUpdate(app.getUserPhone(), param, new ChangeAccountCallback(this));
		}
	}
	@Override
	public void initData() {
		userApi = new UserController();
		new ReportPageController().reportPageAccess("change_user_name", null);
	}
	@Override
	public void initView() {
		//设置标题栏
		setTitleBarWithShare("更改名字");
		//绑定控件
		accountInput = (EditText) findViewById(R.id.et_login_account);
		submitButton = (Button) findViewById(R.id.btn_submit);
	}

	@Override
	public void initListener() {
		//绑定控件监听
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_change_account);
		initData();
		initView();
		initListener();
		initExtras();
	}

	/**
	 * Empty; onCreate calls it last.
	 */
	public void initExtras() {
	
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_submit:
				submitAccount();
				break;
			default:break;
		}
	}
}
