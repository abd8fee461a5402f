/*
 * Caches the one name text view of a row so CommonSimilarDrugAdapter can rebind recycled rows
 * without a new lookup.
 */
package com.tortenix.medalert.ui.adapter3;

import android.view.View;
import android.widget.TextView;

import com.tortenix.medalert.R;

/**
 * 相似药品控制器。
 */
final class CommonSimilarDrugHolder {
    /** 药品名称 */
    TextView name;

    /**
     * 构造函数。
     * 
     * @param view
     *            视图对象
     */
    public CommonSimilarDrugHolder(View view) {
        super();
        this.name = (TextView) view.findViewById(R.id.tv_name);
    }
}
