/*
 * Collects a payment account. When the entry is not blank, it posts the account as a UserHolder
 * event, shows a saved toast and closes the screen; no request is sent from here. onCreate binds
 * the input and submit button. A submit click reaches submitPaymentAccount through onClick.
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
 * 输入支付账号界面
 */
public class ChangePaymentAccountActivity extends BaseActivity {
	private Button submitButton;
	private EditText paymentAccountInput;

	/**
	 * Blank or whitespace-only input shows a toast and leaves the screen open.
	 */
	private void submitPaymentAccount() {
		String payAccount = paymentAccountInput.getText().toString();
		Logger.log("ChangePaymentAccountActivity", "payAccount="+payAccount);
		if (StringUtils.isBlank(payAccount)) {
			ToastUtils.showLongToast(context, "请输入帐号信息");
		} else {
			// A fresh UserEntity is used, and no field other than payAccount is set on it before
			// posting.
			UserEntity userNew = new UserEntity();
			userNew.payAccount = payAccount;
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
		setTitleBarWithShare("账号信息");
		//绑定控件
		paymentAccountInput = (EditText) findViewById(R.id.et_login_account);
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
		setContentView(R.layout.ac_change_payment_account);
		initData();
		initView();
		initListener();
		initExtras();
	}

	/**
	 * Empty; onCreate calls it after the listener is bound.
	 */
	public void initExtras() {
	
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_submit:
				submitPaymentAccount();
				break;
			default:break;
		}
	}
}
