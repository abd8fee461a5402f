/*
 * Shows the About screen. It displays the installed version name, asks DeviceController whether
 * this is a new device, reports a page visit and starts a version check when the update button is
 * tapped. onCreate sets the layout and then calls initData, initView, initListener and loadVersion
 * in a fixed order. A click on the button reaches checkUpdate through onClick.
 */
package com.tortenix.medalert.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.CheckVersionController;
import com.tortenix.medalert.controller.DeviceController;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.update.UpdateManager;
import com.tortenix.medalert.util.AppUtils;
import com.tortenix.medalert.util.Logger;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
	/**
	 * Bound in initView and given this activity as its click listener in initListener.
	 */
	private Button btnCheckUpdate;
	private DeviceController deviceController;

	/**
	 * Sends the installed version code to CheckVersionController. The reply goes to
	 * AboutUpgradeCallback, which also receives the UpdateManager built here from this screen's
	 * context cast to BaseActivity.
	 */
	private void checkUpdate() {
		int versionCode = AppUtils.getVersionCode(context);
		Logger.log("AboutActivity", "getVersionCode=" + versionCode);
		UpdateManager uManager = new UpdateManager((BaseActivity) context);
		new CheckVersionController().checkVersion(versionCode, new AboutUpgradeCallback(this, uManager));
	}
	@Override
	public void initData() {
		deviceController = new DeviceController();
		new ReportPageController().reportPageAccess("about_us_page", null);
	}

	@Override
	public void initView() {
		//设置标题栏
		setTitleBarWithShare("关于我们");
		//绑定控件
		btnCheckUpdate = (Button) findViewById(R.id.btn_check_update);
	}

	@Override
	public void initListener() {
		//绑定控件监听
		btnCheckUpdate.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_about);
		// Order matters. initData creates deviceController before loadVersion uses it, and initView
		// binds btnCheckUpdate before initListener attaches to it.
		initData();
		initView();
		initListener();
		loadVersion();
	}

	/**
	 * Fills tv_version with the label followed by the installed version name, then passes a
	 * NewUserCheckCallback for this screen to the new-device check.
	 */
	public void loadVersion() {
		String versionName = AppUtils.getVersionName(this);
		TextView version = (TextView) findViewById(R.id.tv_version);
		version.setText("当前版本：" + versionName);
		deviceController.isNewDevice(new NewUserCheckCallback(AboutActivity.this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// super.onClick runs first, so the base class sees every click. Only btn_check_update is
		// acted on here; any other id falls to the empty default.
		switch (v.getId()) {
			case R.id.btn_check_update:
				checkUpdate();
				break;
			default:break;
		}
	}
}
