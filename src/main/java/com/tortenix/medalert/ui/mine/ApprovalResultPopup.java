/*
 * Fills both lists of its layout from two caller-supplied adapters and gives each list the same
 * item listener. Size, dismissal and dimming come from DimPopupWindow.
 */
package com.tortenix.medalert.ui.mine;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tortenix.medalert.R;

/**
 * Two lists for an approval-number search: the number's own drugs (ll_list, under tv_approval_no)
 * and those it came from (lv_from_approval_number, under tv_from_approval_number). One listener
 * serves both; it tells them apart by the list's id.
 */
public class ApprovalResultPopup extends DimPopupWindow {

    public ApprovalResultPopup(Context context, BaseAdapter primary, BaseAdapter secondary,
                               AdapterView.OnItemClickListener listener) {
        super(context, R.layout.layout_popup_approval_result_window);
        ListView primaryList = (ListView) getContentView().findViewById(R.id.ll_list);
        primaryList.setAdapter(primary);
        primaryList.setOnItemClickListener(listener);
        ListView secondaryList = (ListView) getContentView().findViewById(R.id.lv_from_approval_number);
        secondaryList.setAdapter(secondary);
        // In the shared listener, parent.getId() is R.id.ll_list for the primary list and
        // R.id.lv_from_approval_number for the secondary one. The position counts within that
        // list's own adapter.
        secondaryList.setOnItemClickListener(listener);
    }
}
