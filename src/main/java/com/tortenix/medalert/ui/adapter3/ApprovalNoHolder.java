/*
 * Caches the four row widgets, looked up once by ID when a row is inflated, so
 * ApprovalNoAdapter.getView can rebind a recycled row without calling findViewById again; the
 * fields are package-private so that adapter can write into them.
 */
package com.tortenix.medalert.ui.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenix.medalert.R;

/**
 * 批准文号控制器。
 */
final class ApprovalNoHolder {
    /** 图片 */
    ImageView image;
    /** 商品名 */
    TextView tradeName;
    /** 药物名 */
    TextView productNameCn;
    /** 生产企业 */
    TextView manufacturer;

    /**
     * 构造函数。
     * 
     * @param view
     *            视图对象
     */
    public ApprovalNoHolder(View view) {
        super();
        this.image = (ImageView) view.findViewById(R.id.image_view);
        this.tradeName = (TextView) view.findViewById(R.id.tv_trade_name);
        this.productNameCn = (TextView) view.findViewById(R.id.tv_product_name_cn);
        this.manufacturer = (TextView) view.findViewById(R.id.tv_manufacturer);
    }
}
