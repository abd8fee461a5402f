/*
 * Lists DrugBarcodeItemEntity records as numbered rows showing each barcode and its user name.
 * setItems swaps in a new list by reference and notifies the attached list view, which then pulls
 * rows through getView. BarcodeHolder caches the row's three text views in the inflated view's
 * tag, so recycled rows skip the lookup.
 */
package com.tortenix.medalert.ui.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortenix.medalert.R;
import com.tortenix.medalert.entity.DrugBarcodeItemEntity;

import java.util.List;

/**
 * 条形码适配器。
 */
public class BarcodeAdapter extends BaseAdapter {
    /** 应用程序上下文 */
    private Context context;
    /** 数据集合 */
    private List<DrugBarcodeItemEntity> items;

    /**
     * 构造函数。
     * 
     * @param context
     *            应用程序上下文
     */
    public BarcodeAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 设置数据。
     * 
     * @param items
     *            数据集合
     */
    public void setItems(List<DrugBarcodeItemEntity> items) {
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
        BarcodeHolder holder = null;
        if (null == convertView) {
            // Inflating with a null parent drops the root layout parameters from the XML; the lint
            // annotation on the method silences that warning.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_popup_barcode_list_item, null);
            holder = new BarcodeHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BarcodeHolder) convertView.getTag();
        }

        DrugBarcodeItemEntity item = (DrugBarcodeItemEntity) getItem(position);

        // Numbering is one-based and comes from the row position, not the data: position 0 shows
        // "1." and position 9 shows "10.".
        holder.index.setText((position + 1) + ".");
        holder.barcode.setText(item.barCode);
        holder.name.setText(item.userName);

        return convertView;
    }
}
