/*
 * Inflates a layout into a focusable, outside-touchable popup almost as wide as the screen, and
 * dims the host window while it is up. showAtLocation lowers the host window's alpha to 0.7 and
 * dismiss restores it to 1, so the context must be an Activity whenever either one runs.
 */
package com.tortenix.medalert.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tortenix.medalert.R;

/**
 * Base of the list and barcode popups: the given layout, 30 px narrower than the screen on each
 * side; an outside touch or back closes it; the host Activity's window is dimmed while it shows.
 */
class DimPopupWindow extends PopupWindow {

    private final Context context;

    DimPopupWindow(Context context, int layoutId) {
        this.context = context;
        View popView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(popView);
        // 60 px in all, 30 per side: on a 1080 px wide screen the popup is 1020 px wide.
        setWidth(context.getResources().getDisplayMetrics().widthPixels - 60);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setTouchable(true);
        // Being focusable lets the popup receive the back key as well as outside touches.
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_corners_pop));
    }

    private void setWindowAlpha(float alpha) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        setWindowAlpha(1f);
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Only this overload dims the host; showAsDropDown would show the popup without dimming.
        setWindowAlpha(0.7f);
        super.showAtLocation(parent, gravity, x, y);
    }
}
