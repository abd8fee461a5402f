/*
 * Collects a real name. When the entry is not blank, it posts the name as the payName of a fresh
 * UserEntity inside a UserHolder event, shows a saved toast and closes the screen. Nothing is sent
 * to the server from here. onCreate binds the input and submit button, and a submit click reaches
 * submitRealName through onClick.
 */
package com.tortenix.medalert.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tortenix.medalert.R;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.event.UserHolder;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.ToastUtils;

/**
 * 输入真实姓名界面
 */
public class ChangeRealNameActivity extends BaseActivity {
	private Button submitButton;
	private EditText realNameInput;

	/**
	 * Blank or whitespace-only input only shows a toast, and the screen stays open.
	 */
	private void submitRealName() {
		String payName = realNameInput.getText().toString();
		Logger.log("ChangeRealNameActivity", "payAccount="+payName);
		if (StringUtils.isBlank(payName)) {
			ToastUtils.showLongToast(context, "请输入真实姓名");
		} else {
			UserEntity userNew = new UserEntity();
			userNew.payName = payName;
			// The posted UserEntity has no field set besides payName.
			UserHolder holder = new UserHolder();
			holder.user = userNew;
			postBusEvents(holder);
			ToastUtils.showLongToast(context, "保存成功");
			finish();
		}
	}
	@Override
	public void initData() {

	}
	@Override
	public void initView() {
		//设置标题栏
		setTitleBarWithShare("真实姓名");
		//绑定控件
		realNameInput = (EditText) findViewById(R.id.et_login_account);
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
		setContentView(R.layout.ac_change_real_name);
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
				submitRealName();
				break;
			default:break;
		}
	}
}
