/*
 * Builds a share popup with a close button and a wx_share button, both wired to one
 * caller-supplied click listener that must tell them apart by id. The popup is sized from the
 * screen width and given a transparent background. While it is shown, the host activity window is
 * dimmed to 0.7 alpha until dismiss restores 1.
 */
package com.tortenix.medalert.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tortenix.medalert.R;

@SuppressLint({"InflateParams", "ClickableViewAccessibility"})
public class SharePopupWindow extends PopupWindow {

    // Must be an Activity, because setWindowAlpha casts it.
    private Context context;

    public SharePopupWindow(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @SuppressLint("InflateParams")
		View popView = inflater.inflate(R.layout.layout_popup_share_activity_window, null);
        View close = popView.findViewById(R.id.iv_close_btn);
        View wx_share = popView.findViewById(R.id.iv_wxshare_btn);
        close.setOnClickListener(onClickListener);
        wx_share.setOnClickListener(onClickListener);

        // Width in pixels: a 1080-pixel screen gives a popup 960 wide and 1080 tall, since height
        // is also taken from the width.
        int screenWidth = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();

        this.setContentView(popView);
        this.setWidth(screenWidth - 120);
        this.setHeight(screenWidth);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.update();

        // Color 0 is fully transparent, so the popup frame itself draws nothing and only the
        // inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(dw);
    }

    // Alters the alpha of the host activity window behind the popup, not the popup's own alpha.
    public void setWindowAlpha(float alpha){
        Window mWindow = ((Activity) context).getWindow();
        WindowManager.LayoutParams windowManagerParams = mWindow.getAttributes();
        windowManagerParams.alpha = alpha;
        mWindow.setAttributes(windowManagerParams);
    }
    @Override
    public void dismiss() {
        // Resets full alpha first, so closing by any path, including an outside touch, leaves the
        // activity undimmed.
        setWindowAlpha(1f);
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Both show overloads dim before delegating, matching the reset in dismiss.
        setWindowAlpha(0.7f);
        super.showAsDropDown(anchor, xoff, yoff);
    }
    @Override
    public void showAtLocation(View parent, int gravity, int x,
                               int y) {
        setWindowAlpha(0.7f);
        super.showAtLocation(parent, gravity, x, y);
    }
}
