/*
 * A DimPopupWindow that shows a caller's adapter in the layout's list and sends both button taps
 * to one click listener.
 */
package com.tortenix.medalert.ui.mine;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tortenix.medalert.R;

/**
 * The barcodes known for a drug as a list, with 上传条形码 (tv_submit) and 关闭 (tv_cancel); both go
 * to the one listener, which tells them apart by id.
 */
public class PrecisionPresenter extends DimPopupWindow {

    /**
     * Taking an Activity keeps DimPopupWindow's cast to Activity valid when it dims.
     */
    public PrecisionPresenter(Activity activity, BaseAdapter adapter, android.view.View.OnClickListener listener) {
        super(activity, R.layout.layout_popup_precision_window);
        ((ListView) getContentView().findViewById(R.id.ll_list)).setAdapter(adapter);
        getContentView().findViewById(R.id.tv_submit).setOnClickListener(listener);
        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(listener);
    }
}
