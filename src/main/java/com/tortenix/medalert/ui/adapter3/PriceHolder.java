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
     * @param arg1
     *            视图对象
     */
    public PriceHolder(View arg1) {
        super();
        // Both views come from layout_popup_price_list_item, and the casts must match its widget
        // types.
        this.pharmacy = (TextView) arg1.findViewById(R.id.tv_pharmacy);
        this.price = (TextView) arg1.findViewById(R.id.tv_price);
    }
}
