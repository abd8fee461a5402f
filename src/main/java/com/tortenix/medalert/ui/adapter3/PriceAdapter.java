/*
 * Renders DrugPriceItemEntity records as rows pairing a pharmacy name with a price, using a
 * PriceHolder cached in each inflated row's tag. The attached list asks getCount for the number of
 * rows, which is zero while items is null. getView then rebinds a recycled row or inflates a new
 * one.
 */
package com.tortenix.medalert.ui.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortenix.medalert.R;
import com.tortenix.medalert.entity.DrugPriceItemEntity;

import java.util.List;

/**
 * 价格适配器。
 */
public class PriceAdapter extends BaseAdapter {
    /** 应用程序上下文 */
    private Context context;
    /** 数据集合 */
    private List<DrugPriceItemEntity> items;

    /**
     * 构造函数。
     * 
     * @param context
     *            应用程序上下文
     */
    public PriceAdapter(Context context) {
        super();
        this.context = context;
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
        PriceHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_popup_price_list_item, null);
            holder = new PriceHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PriceHolder) convertView.getTag();
        }

        DrugPriceItemEntity item = (DrugPriceItemEntity) getItem(position);

        holder.pharmacy.setText(item.originalName);
        // The price is appended after a fixed symbol and a space by string concatenation, so a
        // price of 12.5 reads as the symbol, a space, then 12.5.
        holder.price.setText("\uffe5 " + item.price);

        return convertView;
    }
}
