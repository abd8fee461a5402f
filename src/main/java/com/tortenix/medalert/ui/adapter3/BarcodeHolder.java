/*
 * Holds the index, barcode and name text views of one barcode row, looked up by ID once when
 * BarcodeAdapter inflates the row and reused on every rebind.
 */
package com.tortenix.medalert.ui.adapter3;

import android.view.View;
import android.widget.TextView;

import com.tortenix.medalert.R;

/**
 * 条形码控制器。
 */
final class BarcodeHolder {
    /** 索引 */
    TextView index;
    /** 条形码 */
    TextView barcode;
    /** 名称 */
    TextView name;

    /**
     * 构造函数。
     * 
     * @param view
     *            视图对象
     */
    public BarcodeHolder(View view) {
        super();
        this.index = (TextView) view.findViewById(R.id.tv_index);
        this.barcode = (TextView) view.findViewById(R.id.tv_barcode);
        this.name = (TextView) view.findViewById(R.id.tv_name);
    }
}
