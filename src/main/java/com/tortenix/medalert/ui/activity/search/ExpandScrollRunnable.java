/*
 * Smoothly scrolls an ExpandableListView toward a given group over 300 ms, and does nothing below
 * API 11.
 */
package com.tortenix.medalert.ui.activity.search;

import android.os.Build;
import android.view.View;
import android.widget.ExpandableListView;

// 当子选项展开的时候，始终显示在屏幕的顶端。
class ExpandScrollRunnable implements Runnable {
	ExpandScrollRunnable(ExpandableListView listView, int groupPosition,
			View groupView) {
		this.listView = listView;
		this.groupPosition = groupPosition;
		this.groupView = groupView;
	}

	@Override
	public void run() {
		// The row before the group is placed one groupView height above the list top; for example,
		// group 4 with an 80 px groupView puts row 3 at -80 px.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			this.listView.smoothScrollToPositionFromTop(this.groupPosition - 1,
					-this.groupView.getHeight(), 300);
	}

	private final ExpandableListView listView;
	private final int groupPosition;
	private final View groupView;
}
