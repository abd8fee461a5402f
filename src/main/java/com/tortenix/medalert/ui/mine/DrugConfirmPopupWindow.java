/*
 * Builds a confirmation popup whose two choices, tv_no and tv_yes, both report to one click
 * listener from the caller. That listener has to tell them apart by view id. Each show method dims
 * the host activity's window to 0.7 alpha before showing, and dismiss sets it back to 1.
 */
package com.tortenix.medalert.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tortenix.medalert.R;

@SuppressLint({"InflateParams", "ClickableViewAccessibility"})
public class DrugConfirmPopupWindow extends PopupWindow {

    // Must be an Activity, because setWindowAlpha casts it to reach the host window.
    private Context context;

    public DrugConfirmPopupWindow(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @SuppressLint("InflateParams")
		View popView = inflater.inflate(R.layout.layout_popup_drug_confirm_window, null);
        View no = popView.findViewById(R.id.tv_no);
        View yes = popView.findViewById(R.id.tv_yes);
        no.setOnClickListener(onClickListener);
        yes.setOnClickListener(onClickListener);

        // Default display width in pixels: a 1080-pixel screen gives a 1020-pixel-wide popup, with
        // 60 pixels left over in total.
        int screenWidth = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();

        this.setContentView(popView);
        this.setWidth(screenWidth - 60);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // With the background drawable and focus set below, a touch outside can close the popup,
        // and that close runs the overridden dismiss.
        this.setOutsideTouchable(true);
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.update();

        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.rounded_corners_pop));
    }

    // Changes the alpha of the whole host activity window, not the popup's.
    public void setWindowAlpha(float alpha){
        Window mWindow = ((Activity) context).getWindow();
        WindowManager.LayoutParams windowManagerParams = mWindow.getAttributes();
        windowManagerParams.alpha = alpha;
        mWindow.setAttributes(windowManagerParams);
    }
    // Restores full alpha before closing so the activity is not left dimmed.
    @Override
    public void dismiss() {
        setWindowAlpha(1f);
        super.dismiss();
    }

    // Both show overloads dim first, so whichever one is used pairs with the restore in dismiss.
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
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
