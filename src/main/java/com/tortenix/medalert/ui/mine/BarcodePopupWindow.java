/*
 * Hooks both buttons of the barcode layout to one caller-supplied click listener. The caller sets
 * the barcode text and shows the popup, and DimPopupWindow supplies size, dismissal and dimming.
 */
package com.tortenix.medalert.ui.mine;

import android.content.Context;
import android.view.View;

import com.tortenix.medalert.R;

/**
 * Shows a scanned barcode (tv_barcode, filled by the caller) with 重新扫描 (tv_re_scan) and 确定
 * (tv_confirm); both go to the one listener, which tells them apart by id.
 */
public class BarcodePopupWindow extends DimPopupWindow {

    public BarcodePopupWindow(Context context, View.OnClickListener listener) {
        super(context, R.layout.layout_popup_barcode_window);
        getContentView().findViewById(R.id.tv_re_scan).setOnClickListener(listener);
        getContentView().findViewById(R.id.tv_confirm).setOnClickListener(listener);
    }
}
