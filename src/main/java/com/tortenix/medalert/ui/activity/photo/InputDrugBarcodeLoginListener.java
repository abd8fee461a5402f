/*
 * Click handler for the barcode page's login prompt. It always dismisses the dialog, and only code
 * 54321 opens LoginActivity. Any other code leaves the page as it is.
 */
package com.tortenix.medalert.ui.activity.photo;

import android.content.DialogInterface;

import com.tortenix.medalert.ui.activity.login.LoginActivity;

class InputDrugBarcodeLoginListener implements DialogInterface.OnClickListener {

	final InputDrugBarcodeActivity activity;
	InputDrugBarcodeLoginListener(InputDrugBarcodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		// 第二个按钮
		case 54321:
			activity.openActivity(LoginActivity.class);
			break;
		}
	}

}
