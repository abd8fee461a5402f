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
    public Object getItem(int arg0) {
        // Returns null for a null or empty list. Otherwise the position indexes the list directly.
        return (null != items && !items.isEmpty()) ? items.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        PriceHolder holder = null;
        if (null == arg1) {
            // Inflated without a parent view, so the layout root's own layout_* attributes are
            // dropped.
            arg1 = LayoutInflater.from(context).inflate(R.layout.layout_popup_price_list_item, null);
            holder = new PriceHolder(arg1);
            arg1.setTag(holder);
        } else {
            holder = (PriceHolder) arg1.getTag();
        }

        DrugPriceItemEntity item = (DrugPriceItemEntity) getItem(arg0);

        holder.pharmacy.setText(item.originalName);
        // The price follows the escaped character and a space. A null price is concatenated as the
        // text "null".
        holder.price.setText("\uffe5 " + item.price);

        return arg1;
    }
}
