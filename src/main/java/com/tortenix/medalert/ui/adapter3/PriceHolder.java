/*
 * Keeps the pharmacy and price text views of one price row, found once by ID when the row is
 * inflated, so PriceAdapter can rebind recycled rows directly.
 */
package com.tortenix.medalert.ui.adapter3;

import android.view.View;
import android.widget.TextView;

import com.tortenix.medalert.R;

/**
 * 价格控制器。
 */
final class PriceHolder {
    /** 药店 */
    TextView pharmacy;
    /** 价格 */
    TextView price;

    /**
     * 构造函数。
     * 
     * @param view
     *            视图对象
     */
    public PriceHolder(View view) {
        super();
        this.pharmacy = (TextView) view.findViewById(R.id.tv_pharmacy);
        this.price = (TextView) view.findViewById(R.id.tv_price);
    }
}
