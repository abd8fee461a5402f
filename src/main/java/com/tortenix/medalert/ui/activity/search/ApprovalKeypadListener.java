/*
 * Drives the on-screen keypad of ApprovalNumberActivity. Each key rebuilds the whole text of
 * numberInput and sets it back. The return and search keys close keyboardPopup, and search also
 * starts searchApproval.
 */
package com.tortenix.medalert.ui.activity.search;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.tortenix.medalert.R;

class ApprovalKeypadListener implements View.OnClickListener {
	final ApprovalNumberActivity activity;

	ApprovalKeypadListener(ApprovalNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String currentValue = this.activity.numberInput.getText().toString();
		// Every view this listener is attached to must be a Button, because the cast runs before
		// the id is checked.
		Button btn = (Button) view;
		String branchValue = btn.getText().toString();
		Log.d("ApprovalNumberActivity", branchValue);
		switch (view.getId()) {
		case R.id.btn_del_all:
			currentValue = "";
			this.activity.numberInput.setText(currentValue);
			break;
		case R.id.btn_backspace:
			// Backspace on an empty field leaves it empty instead of calling substring with a
			// negative end.
			if (currentValue.length() > 0)
				currentValue = currentValue.substring(0, currentValue.length() - 1);
			this.activity.numberInput.setText(currentValue);
			break;
		case R.id.btn_return:
			this.activity.keyboardPopup.dismiss();
			break;
		case R.id.btn_search:
			// The popup is dismissed before the search starts.
			this.activity.keyboardPopup.dismiss();
			this.activity.searchApproval();
			break;
		// Any id not listed above, such as a digit key, appends its label; for example, "12" plus
		// a key labelled "3" gives "123".
		default:
			currentValue = currentValue + btn.getText().toString();
			this.activity.numberInput.setText(currentValue);
			break;
		}
	}

}
