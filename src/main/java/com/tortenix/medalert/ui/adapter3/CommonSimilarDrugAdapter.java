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
        // Keeps the caller's list without copying. A null list shows nothing.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (null != items) ? items.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for a null or empty list. Otherwise the position is used unchecked.
        return (null != items && !items.isEmpty()) ? items.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        CommonSimilarDrugHolder holder = null;
        if (null == arg1) {
            // Inflated with a null parent, so the XML root's layout_* attributes are not applied.
            arg1 = LayoutInflater.from(context).inflate(R.layout.layout_popup_similar_drug_list_item_common, null);
            holder = new CommonSimilarDrugHolder(arg1);
            arg1.setTag(holder);
        } else {
            holder = (CommonSimilarDrugHolder) arg1.getTag();
        }

        String item = (String) getItem(arg0);

        // Items are plain strings shown as-is. A null entry leaves the text empty.
        holder.name.setText(item);

        return arg1;
    }
}
