/*
 * Click handler for a dialog on the barcode input page. Any button only dismisses the dialog and
 * leaves the page in place.
 */
package com.tortenix.medalert.ui.activity.photo;

import android.content.DialogInterface;

class DrugBarcodeDismissListener implements DialogInterface.OnClickListener {
	
	final InputDrugBarcodeActivity activity;
	DrugBarcodeDismissListener(InputDrugBarcodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
