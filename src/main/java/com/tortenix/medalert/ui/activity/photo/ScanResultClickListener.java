/*
 * Handles the two buttons of the scanned-barcode popup. The popup is dismissed first. Re-scan then
 * opens the scanner again, and confirm puts the scanned text into the barcode input.
 */
package com.tortenix.medalert.ui.activity.photo;

import android.view.View;

import com.tortenix.medalert.R;

class ScanResultClickListener implements View.OnClickListener {
	
	final InputDrugBarcodeActivity activity;
	private final String text;
	ScanResultClickListener(InputDrugBarcodeActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(View view) {
		activity.barcodePopup.dismiss();
		switch (view.getId()) {
		case R.id.tv_re_scan:
			activity.openScanner();
			break;
		case R.id.tv_confirm:
			activity.barcodeInput.setText(text);
			break;
		}
	}
}
