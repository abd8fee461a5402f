/*
 * Shows TabItem entries as tabs, each a name with a count. setItems holds the list by reference
 * and notifies the attached view. getView reuses the TabHolder tagged on a recycled row, or
 * inflates and tags a new one, and then writes both texts.
 */
package com.tortenix.medalert.ui.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortenix.medalert.R;

import java.util.List;

/**
 * 标签适配器。
 */
public class TabAdapter extends BaseAdapter {
    /** 应用程序上下文 */
    private Context context;
    /** 数据集合 */
    private List<TabItem> items;

    /**
     * 构造函数。
     * 
     * @param context
     *            应用程序上下文
     */
    public TabAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 设置数据。
     * 
     * @param items
     *            数据集合
     */
    public void setItems(List<TabItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (null != items) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (null != items && !items.isEmpty()) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay with an item when a new list is set.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_result_list_tab_item, null);
            holder = new TabHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TabHolder) convertView.getTag();
        }

        TabItem item = (TabItem) getItem(position);
        holder.name.setText(item.name);
        // A null count shows 0, so a tab without a count reads the same as an empty one; otherwise
        // the Long is narrowed with intValue, and 42 shows 42.
        if (null != item.count) {
            holder.count.setText(String.valueOf(item.count.intValue()));
        } else {
            holder.count.setText("0");
        }

        return convertView;
    }
}
