/*
 * Puts a caller-supplied adapter into its layout's single list and sends row taps to the caller's
 * listener. Size, dismissal and dimming come from DimPopupWindow, and the dimming applies only
 * when the popup is shown through showAtLocation.
 */
package com.tortenix.medalert.ui.mine;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tortenix.medalert.R;

/**
 * The drugs found for one approval number (tv_approval_no, filled by the caller) as a list.
 */
public class ApprovalNoPopupWindow extends DimPopupWindow {

    public ApprovalNoPopupWindow(Context context, BaseAdapter adapter, AdapterView.OnItemClickListener listener) {
        super(context, R.layout.layout_popup_approval_no_window);
        ListView listView = (ListView) getContentView().findViewById(R.id.ll_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
    }
}
