/*
 * Adapter that shows drug approval records as rows in a popup list. setItems replaces the list and
 * refreshes the view. getView inflates a new row or reuses a recycled one, keeps its views in an
 * ApprovalNumberViewHolder stored as the row's tag, and fills them from the record at that
 * position. Each bind also picks one of the default drug box pictures through RandomUtils for the
 * row's image.
 */
package com.tortenix.medalert.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortenix.medalert.R;
import com.tortenix.medalert.util.RandomUtils;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.entity.DrugSFDAInfoMobileEntity;

import java.util.ArrayList;
import java.util.List;

public class ApprovalNumberAdapter extends BaseAdapter {

    /**
     * Static, so all adapters share it; the static block below fills it once when the class loads.
     */
    private static List<Integer> icons = new ArrayList<Integer>();

    static {
        icons.add(R.drawable.icon_drugbox_default_001);
        icons.add(R.drawable.icon_drugbox_default_002);
        icons.add(R.drawable.icon_drugbox_default_003);
    }

    private Context context;
    private List<DrugSFDAInfoMobileEntity> items;

    public ApprovalNumberAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setItems(List<DrugSFDAInfoMobileEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list asks for no views before setItems is
        // called.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Position must be within the list; an out-of-range position throws from the list's get.
        return (items != null && !items.isEmpty()) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ApprovalNumberViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // With a null parent, layout params on the XML root are not applied; that is why the
            // lint warning is suppressed above.
            convertView = inflater.inflate(R.layout.layout_popup_approval_number_info_list_item, null);
            holder = new ApprovalNumberViewHolder(convertView);
            // The tag holds the holder, so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ApprovalNumberViewHolder) convertView.getTag();
        }

        DrugSFDAInfoMobileEntity item = (DrugSFDAInfoMobileEntity) getItem(position);

        // The picture is picked again on every bind, so a row's picture can change when it scrolls
        // back into view.
        holder.imageView.setBackgroundResource(icons.get(RandomUtils.randomInt(0, icons.size())));

        // The trade name view must be made visible again in the else branch, because a recycled
        // row may have hidden it for a record without a trade name.
        if (StringUtils.isBlank(item.tradeName)) {
            holder.tradeNameView.setVisibility(View.GONE);
        } else {
            holder.tradeNameView.setVisibility(View.VISIBLE);
            holder.tradeNameView.setText(item.tradeName);
        }
        holder.productNameView.setText(item.productNameCn);
        holder.manufacturerView.setText(item.manufacturer);
        holder.approvalNumberView.setText(item.approvalNumber);

        return convertView;
    }
}
