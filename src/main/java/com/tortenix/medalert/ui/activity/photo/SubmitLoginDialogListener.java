/*
 * Click handler for the photo page's login prompt. It always dismisses the dialog first. Code
 * 12345 closes the photo page, 54321 opens LoginActivity, and any other code does nothing more.
 */
package com.tortenix.medalert.ui.activity.photo;

import android.content.DialogInterface;

import com.tortenix.medalert.ui.activity.login.LoginActivity;

class SubmitLoginDialogListener implements DialogInterface.OnClickListener {

	final SubmitDrugBoxPhotoActivity activity;
	SubmitLoginDialogListener(SubmitDrugBoxPhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		// 第一个按钮：返回
		case 12345:
			activity.finish();
			break;
		// 第二个按钮：登录
		case 54321:
			activity.openActivity(LoginActivity.class);
			break;
		default:
			break;
		}
	}
}
