/*
 * Click handler for the photo page's final message dialog. Any button dismisses the dialog and
 * then finishes the activity.
 */
package com.tortenix.medalert.ui.activity.photo;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

	final SubmitDrugBoxPhotoActivity activity;
	FinishDialogListener(SubmitDrugBoxPhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

}
