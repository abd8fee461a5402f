/*
 * Lets the user enter a field of expertise and sends it as the "goodField" value of a user update
 * keyed by app.getUserPhone(). ChangeGoodAtCallback receives the outcome. onCreate creates the
 * UserController in initData and binds the input and submit button. A submit click reaches
 * submitGoodAt through onClick.
 */
package com.tortenix.medalert.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.UserController;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入擅长领域界面
 */
public class ChangeGoodAtActivity extends BaseActivity {
	private Button submitButton;
	private EditText goodAtInput;
	private UserController userApi;

	/**
	 * Blank input only shows a toast and sends nothing; otherwise the text goes out unchanged. The
	 * "end" log is written as soon as requestUserUpdate returns.
	 */
	private void submitGoodAt() {
		Logger.log("ChangeGoodAtActivity", "updateUserGoodAt start");
		String goodAt = goodAtInput.getText().toString();
		if (StringUtils.isBlank(goodAt)) {
			ToastUtils.showLongToast(context, "请输入您擅长的领域");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("goodField", goodAt);
			userApi.requestUserUpdate(app.getUserPhone(), param, new ChangeGoodAtCallback(this));
			Logger.log("ChangeGoodAtActivity", "updateUserGoodAt end");
		}
	}
	@Override
	public void initData() {
		userApi = new UserController();
	}
	@Override
	public void initView() {
		//设置标题栏
		setTitleBarWithShare("擅长领域");
		//绑定控件
		goodAtInput = (EditText) findViewById(R.id.et_login_account);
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
		setContentView(R.layout.ac_change_good_at);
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
				submitGoodAt();
				break;
			default:break;
		}
	}
}
