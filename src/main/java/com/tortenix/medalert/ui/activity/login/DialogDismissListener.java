/*
 * Button handler for RegisterActivity's call-tip dialog. A press only dismisses the dialog; the
 * stored activity is not used.
 */
package com.tortenix.medalert.ui.activity.login;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final RegisterActivity activity;

	DialogDismissListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
