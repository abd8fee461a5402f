/*
 * Binds a list of DrugSearchSolrDocumentEntity records to list rows showing a placeholder picture,
 * the trade name, the product name and the manufacturer. setItems replaces the backing list and
 * asks the attached list view to redraw, which then calls getCount, getItem and getView. Rows are
 * recycled through an ApprovalNoHolder created once per inflated row and kept as the view's tag,
 * so each getView call sets every widget it touches again.
 */
package com.tortenix.medalert.ui.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortenix.medalert.R;
import com.tortenix.medalert.entity.DrugSearchSolrDocumentEntity;
import com.tortenix.medalert.util.RandomUtils;
import com.tortenix.medalert.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 批准文号适配器。
 */
public class ApprovalNoAdapter extends BaseAdapter {
    /** 默认图片ID */
    private static List<Integer> defaultImages = new ArrayList<Integer>();
    static {
        // The same three placeholder drawables are registered once when the class loads and are
        // shared by all instances; getView picks one by index on each bind.
        defaultImages.add(R.drawable.icon_drugbox_default_001);
        defaultImages.add(R.drawable.icon_drugbox_default_002);
        defaultImages.add(R.drawable.icon_drugbox_default_003);
    }

    /** 应用程序上下文 */
    private Context context;
    /** 数据集合 */
    private List<DrugSearchSolrDocumentEntity> items;

    /**
     * 构造函数。
     * 
     * @param context
     *            应用程序上下文
     */
    public ApprovalNoAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 设置数据。
     * 
     * @param items
     *            数据集合
     */
    public void setItems(List<DrugSearchSolrDocumentEntity> items) {
        this.items = items;
        // The list is held by reference, not copied; notifying makes the attached list re-read
        // getCount and rebind its visible rows.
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
        ApprovalNoHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_popup_approval_no_list_item, null);
            holder = new ApprovalNoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ApprovalNoHolder) convertView.getTag();
        }

        DrugSearchSolrDocumentEntity item = (DrugSearchSolrDocumentEntity) getItem(position);

        // A new index is drawn on every bind, so the placeholder of a row can change each time it
        // is rebound.
        holder.image.setBackgroundResource(defaultImages.get(RandomUtils.randomInt(0, defaultImages.size())).intValue());
        if (StringUtils.isBlank(item.tradeName)) {
            holder.tradeName.setVisibility(View.GONE);
        } else {
            holder.tradeName.setVisibility(View.VISIBLE);
            holder.tradeName.setText(item.tradeName);
        }
        holder.productNameCn.setText(item.productNameCn);
        holder.manufacturer.setText(item.manufacturer);

        return convertView;
    }
}
