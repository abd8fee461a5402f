/*
 * Shows a content-sized list popup. The caller supplies the adapter for ll_list and the item click
 * listener, and SimpleListTouchListener blocks move gestures so the list stays fixed. Opening the
 * popup dims the host activity window to 0.7 alpha, and dismiss resets it to 1.
 */
package com.tortenix.medalert.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tortenix.medalert.R;

@SuppressLint({"InflateParams", "ClickableViewAccessibility"})
public class SimpleListPopupWindow extends PopupWindow {

    // Must be an Activity, because setWindowAlpha casts it to reach the window.
    private Context context;
    private ListView listView;

    public SimpleListPopupWindow(Context context, BaseAdapter adapter, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @SuppressLint("InflateParams")
        View popView = inflater.inflate(R.layout.layout_popup_list_window, null);
        listView = (ListView) popView.findViewById(R.id.ll_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // Only ACTION_MOVE is consumed by this listener, so item taps still reach the click
        // listener above.
        listView.setOnTouchListener(new SimpleListTouchListener(this));

        this.setContentView(popView);
        // WRAP_CONTENT on both sides makes the popup as large as the list content rather than the
        // screen.
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.update();

        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.rounded_corners_pop));
    }

    // Applies alpha to the whole host activity window, fading it behind the popup: 0.7 while
    // shown, 1 after dismiss.
    public void setWindowAlpha(float alpha){
        Window mWindow = ((Activity) context).getWindow();
        WindowManager.LayoutParams windowManagerParams = mWindow.getAttributes();
        windowManagerParams.alpha = alpha;
        mWindow.setAttributes(windowManagerParams);
    }
    @Override
    public void dismiss() {
        // Outside-touch closes also run this override, so the dimming is undone on every close.
        setWindowAlpha(1f);
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Dimming happens in both show overloads; the reset in dismiss is what ends it.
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
