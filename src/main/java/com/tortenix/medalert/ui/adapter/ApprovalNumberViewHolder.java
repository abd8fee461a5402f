/*
 * Holds the five views of one approval record row; they are looked up by id once, when the row is
 * inflated, and reused on every later bind.
 */
package com.tortenix.medalert.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenix.medalert.R;

final class ApprovalNumberViewHolder {
    ImageView imageView;

    TextView tradeNameView;        // 商品名

    TextView productNameView;      // 通用名

    TextView manufacturerView;     // 生产企业

    TextView approvalNumberView;   // 批准文号

    public ApprovalNumberViewHolder(View view) {
        super();

        // Each cast assumes the view with that id in the row layout has the matching type; a
        // different type throws ClassCastException.
        this.imageView = (ImageView) view.findViewById(R.id.image_view);
        this.tradeNameView = (TextView) view.findViewById(R.id.tv_trade_name);
        this.productNameView = (TextView) view.findViewById(R.id.tv_product_name_cn);
        this.manufacturerView = (TextView) view.findViewById(R.id.tv_manufacturer);
        this.approvalNumberView = (TextView) view.findViewById(R.id.tv_approval_number);
    }
}
