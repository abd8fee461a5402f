/*
 * Handles the buttons of a barcode page dialog. It always dismisses the dialog first. Code 12345
 * then saves the barcode box through the activity, 54321 finishes the activity, and any other code
 * does nothing.
 */
package com.tortenix.medalert.ui.activity.photo;

import android.content.DialogInterface;

class DrugBarcodeDialogListener implements DialogInterface.OnClickListener {

	final InputDrugBarcodeActivity activity;
	DrugBarcodeDialogListener(InputDrugBarcodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		// 第一个按钮
		case 12345:
			activity.saveBarcodeBox();
			break;
		// 第二个按钮
		case 54321:
			activity.finish();
			break;
		default:
			break;
		}
	}
	
}
