/*
 * Keeps the name and count text views of one tab row, found once by ID when the row is inflated
 * and reused by TabAdapter on every rebind.
 */
package com.tortenix.medalert.ui.adapter3;

import android.view.View;
import android.widget.TextView;

import com.tortenix.medalert.R;

/**
 * 标签控制器。
 */
final class TabHolder {
    /** 标签名 */
    TextView name;
    /** 数量 */
    TextView count;

    /**
     * 构造函数。
     * 
     * @param view
     *            视图对象
     */
    public TabHolder(View view) {
        super();
        this.name = (TextView) view.findViewById(R.id.tv_name);
        this.count = (TextView) view.findViewById(R.id.tv_count);
    }
}
