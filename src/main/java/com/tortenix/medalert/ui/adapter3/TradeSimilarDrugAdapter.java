/*
 * Lists plain strings, one name per row, and matches CommonSimilarDrugAdapter except for its row
 * layout and its use of TradeSimilarDrugHolder. setItems stores the caller's list by reference and
 * notifies the attached view, which then asks getView to bind each visible position. A recycled
 * row that is passed in is reused through its tagged holder.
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
public class TradeSimilarDrugAdapter extends BaseAdapter {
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
    public TradeSimilarDrugAdapter(Context context) {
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
        return (null != items && !items.isEmpty()) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TradeSimilarDrugHolder holder = null;
        if (null == convertView) {
            // Inflating without a parent loses the root layout parameters from the XML; the lint
            // annotation on the method suppresses that warning.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_popup_similar_drug_list_item_trade, null);
            holder = new TradeSimilarDrugHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TradeSimilarDrugHolder) convertView.getTag();
        }

        String item = (String) getItem(position);

        holder.name.setText(item);

        return convertView;
    }
}
