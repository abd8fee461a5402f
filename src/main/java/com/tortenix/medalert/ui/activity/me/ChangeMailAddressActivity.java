/*
 * Lets the user enter a new email address and checks it against EMAIL_REGEX and a 20-character
 * limit on the part before '@'. A valid address is sent as the "mailAddress" value of a user
 * update keyed by app.getUserPhone(). onCreate creates the UserController and binds the input and
 * submit button. A submit click reaches submitMailAddress through onClick, and
 * ChangeMailAddressCallback receives the outcome.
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
import java.util.regex.Pattern;

/**
 * 输入邮箱地址界面
 */
public class ChangeMailAddressActivity extends BaseActivity {
	/**邮箱地址填写*/
	private EditText mailInput;
	/**保存按钮*/
	private Button submitButton;
	//用户API
	private UserController userApi;
	/**正则表达式, 检测邮箱地址是否合法*/
	private static String EMAIL_REGEX = "^([a-zA-Z0-9]+[-_.])*[a-zA-Z0-9]+@([a-zA-Z0-9]+[-_.])*[a-zA-Z0-9]+\\.[a-zA-Z]+$";
	
	private void submitMailAddress() {
		String mailAddress = mailInput.getText().toString();
		Logger.log("ChangeMailAddressActivity", "input new mail address= "+mailAddress);
		if (StringUtils.isBlank(mailAddress)) {
			ToastUtils.showLongToast(context, "请输入新的邮箱地址");
		} else {
			Pattern p = Pattern.compile(EMAIL_REGEX);
			boolean check = p.matcher(mailAddress).matches();
			if (!check) {
				ToastUtils.showLongToast(context, "邮箱地址的格式不正确，请重新输入");
			} else {
				boolean containsAt = StringUtils.contains(mailAddress, "@");
				if (containsAt) {
					// Example: an address with 21 characters before '@' is rejected with the toast
					// below, while one with exactly 20 is sent.
					String[] mailParts = mailAddress.split("@");
					if (mailParts[0].length() > 20){
						ToastUtils.showLongToast(context, "邮箱地址@前的字符长度不能超过20位，请核对后重新输入");
						return;
					}
				}
				Map<String, String> param = new HashMap<String, String>();
				param.put("mailAddress", mailAddress);
				userApi.requestUserUpdate(app.getUserPhone(), param, new ChangeMailAddressCallback(this));
			}
		}
	}
	@Override
	public void initData() {
		userApi = new UserController();
	}
	@Override
	public void initView() {
		//设置标题栏
		setTitleBarWithShare("更改邮箱");
		//绑定控件
		mailInput = (EditText) findViewById(R.id.et_change_mail_address_content);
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
		setContentView(R.layout.ac_change_mail_address);
		initData();
		initView();
		initListener();
		initExtras();
	}

	public void initExtras() {
	
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_submit:
				submitMailAddress();
				break;
			default:break;
		}
	}
}
