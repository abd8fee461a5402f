/*
 * Closes the share popup on any click and opens the share dialog only for the iv_wxshare_btn view.
 */
package com.tortenix.medalert.ui.home;

import android.view.View;

import com.tortenix.medalert.R;

class ShareClickListener implements View.OnClickListener {

	final HomeFragment home;

	ShareClickListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		home.sharePopup.dismiss();
		switch(v.getId()) {
			case R.id.iv_wxshare_btn: {
				home.showShareDialog();
				break;
			}
		}
	}

}
