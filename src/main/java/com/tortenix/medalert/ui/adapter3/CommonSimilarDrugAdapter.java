/*
 * Shows a plain list of strings, one name per row, through CommonSimilarDrugHolder. setItems
 * stores the caller's list by reference and notifies the attached view. getView reuses a recycled
 * row when one is passed in, and otherwise inflates a new row and tags it with its holder; it then
 * writes the string for that position into the single text view.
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
 * 相似药品适配器。
 */
public class CommonSimilarDrugAdapter extends BaseAdapter {
    /** 应用程序上下文 */
    private Context context;
    /** 数据集 */
    private List<String> items;

    /**
     * 构造函数。
     * 
     * @param context
     *            应用程序上下文
     */
    public CommonSimilarDrugAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 设置数据。
     * 
     * @param items
     *            数据集合
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (null != items) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set or the list is empty; a position outside a non-empty
        // list makes List.get throw IndexOutOfBoundsException.
        return (null != items && !items.isEmpty()) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonSimilarDrugHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_popup_similar_drug_list_item_common, null);
            holder = new CommonSimilarDrugHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommonSimilarDrugHolder) convertView.getTag();
        }

        String item = (String) getItem(position);

        holder.name.setText(item);

        return convertView;
    }
}
