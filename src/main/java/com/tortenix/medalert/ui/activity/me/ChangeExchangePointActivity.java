/*
 * Collects how many points the user wants to exchange and checks the entry against the limit
 * passed in the "convertiblePoint" intent extra. An accepted value is posted as a UserHolder event
 * rather than sent as a request. onCreate binds the views and then loadMaxPoint reads the limit.
 * submitExchangePoint runs on a submit click and closes the screen on success.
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

import java.util.regex.Pattern;

/**
 * 输入可兑换积分界面
 */
public class ChangeExchangePointActivity extends BaseActivity {
	private Button submitButton;
	private EditText pointInput;
	/**
	 * Upper bound read from the intent. It is -1 when the extra is absent, and then every positive
	 * entry fails the maxPoint < point test.
	 */
	private int maxPoint;

	private void submitExchangePoint() {
		String pointString = pointInput.getText().toString();
		Logger.log("ChangeExchangePointActivity", "point="+pointString);
		if (StringUtils.isBlank(pointString)) {
			ToastUtils.showLongToast(context, "请输入您要兑换的积分");
		} else {
			// matches() needs the whole string to be digits, so "12a", "-5" and "1.5" fail. "0"
			// passes here but is rejected by the point<=0 test below.
			Pattern p = Pattern.compile("\\d+");
			boolean check = p.matcher(pointString).matches();
			if (!check) {
				ToastUtils.showLongToast(context, "请您输入数字");
			} else {
				// Read as a double so that a run of digits past the int range still compares with
				// maxPoint.
				Double point = Double.valueOf(pointString);
				if (point<=0) {
					ToastUtils.showLongToast(context, "您输入的积分无效，请重新输入");
				} else if (maxPoint < point) {
					ToastUtils.showLongToast(context, "您最多可以兑换的积分有"+maxPoint+"分");
				} else {
					UserEntity userNew = new UserEntity();
					// The raw text is posted, not the parsed number, so "007" goes out as "007"
					// even though it was compared as 7.0.
					userNew.point = pointString;
					UserHolder holder = new UserHolder();
					holder.user = userNew;
					postBusEvents(holder);
					ToastUtils.showLongToast(context, "保存成功");
					finish();
				}
			}
		}
	}
	@Override
	public void initData() {

	}
	@Override
	public void initView() {
		//设置标题栏
		setTitleBarWithShare("兑换积分");
		//绑定控件
		pointInput = (EditText) findViewById(R.id.et_login_account);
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
		setContentView(R.layout.ac_change_exchange_point);
		initData();
		initView();
		initListener();
		loadMaxPoint();
	}
	public void loadMaxPoint() {
		// Read after initListener in onCreate, so it is set before any submit click can reach
		// submitExchangePoint.
		maxPoint = getIntent().getIntExtra("convertiblePoint", -1);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_submit:
				submitExchangePoint();
				break;
			default:break;
		}
	}
}
