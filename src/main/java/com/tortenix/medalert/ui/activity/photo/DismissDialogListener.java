/*
 * Click handler for the photo page's message dialog: any button press only dismisses the dialog
 * and leaves the page open.
 */
package com.tortenix.medalert.ui.activity.photo;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final SubmitDrugBoxPhotoActivity activity;
	DismissDialogListener(SubmitDrugBoxPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
    }
}
