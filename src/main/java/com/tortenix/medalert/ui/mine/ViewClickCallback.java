/*
 * Single-method callback that receives the View that was clicked.
 */
package com.tortenix.medalert.ui.mine;

import android.view.View;

public interface ViewClickCallback {
	void onClick(View v);
}
