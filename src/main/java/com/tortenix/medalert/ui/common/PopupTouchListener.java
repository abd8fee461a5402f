/*
 * Dismisses an ApprovalNumberPopup when a touch on its content view is released above the
 * pop_layout child, and consumes every touch event it gets.
 */
package com.tortenix.medalert.ui.common;

import android.view.MotionEvent;
import android.view.View;

import com.tortenix.medalert.R;

class PopupTouchListener implements View.OnTouchListener {

    final ApprovalNumberPopup popup;

    PopupTouchListener(ApprovalNumberPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Compares pop_layout's top offset with the touch y; for example, top 120 and a release at
        // y 80 dismisses, while y 200 does not.
        int top = popup.contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        // Dismiss when released above the popup content
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < top) {
                popup.dismiss();
            }
        }
        return true;
    }

}
