/*
 * Dismisses the clicked dialog every time, and finishes the photo-submit activity only when the
 * button value equals 54321; any other value just closes the dialog.
 */
package com.tortenix.medalert.ui.activity.photo;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

	final SubmitDrugBoxPhotoActivity activity;

	ExitDialogListener(SubmitDrugBoxPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		case 54321:
			activity.finish();
			break;

		default:
			break;
		}
	}

}
