/*
 * A grid view that discards every ACTION_MOVE touch event by reporting it as handled without
 * dispatching it, so dragging cannot scroll the grid, while down and up events still reach the
 * items as taps.
 */
package com.tortenix.medalert.ui.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class UnScrollableGridView extends GridView {

	public UnScrollableGridView(Context context) {
		super(context);
	}

	public UnScrollableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnScrollableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
