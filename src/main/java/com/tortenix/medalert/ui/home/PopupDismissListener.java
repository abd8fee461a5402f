/*
 * Calls home.onStart() when the popup closes, matching the home.onStop() call GuanzhuClickListener
 * makes on a banner tap.
 */
package com.tortenix.medalert.ui.home;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final HomeFragment home;

	PopupDismissListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onDismiss() {
		home.onStart();
	}

}
