/*
 * Lets the user enter a graduating school and sends it as the "university" value of a user update
 * keyed by app.getUserPhone(). ChangeSchoolCallback receives the outcome. onCreate creates the
 * UserController in initData and binds the input and submit button. A submit click reaches
 * submitSchool through onClick.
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
 * 输入学校界面
 */
public class ChangeSchoolActivity extends BaseActivity {
	private Button submitButton;
	private EditText schoolInput;
	private UserController userApi;

	/**
	 * Blank input only shows a toast; otherwise the text is sent unchanged. The "end" log is
	 * written as soon as requestUserUpdate returns.
	 */
	private void submitSchool() {
		Logger.log("ChangeSchoolActivity", "updateUserSchool start");
		String school = schoolInput.getText().toString();
		if (StringUtils.isBlank(school)) {
			ToastUtils.showLongToast(context, "请输入您的毕业学校");
		} else {
			Map<String, String> param = new HashMap<String, String>();
			param.put("university", school);
			userApi.requestUserUpdate(app.getUserPhone(), param, new ChangeSchoolCallback(this));
			Logger.log("ChangeSchoolActivity", "updateUserSchool end");
		}
	}
	@Override
	public void initData() {
		userApi = new UserController();
	}
	@Override
	public void initView() {
		//设置标题栏
		setTitleBarWithShare("更改学校");
		//绑定控件
		schoolInput = (EditText) findViewById(R.id.et_login_account);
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
		setContentView(R.layout.ac_change_school);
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
				submitSchool();
				break;
			default:break;
		}
	}
}
