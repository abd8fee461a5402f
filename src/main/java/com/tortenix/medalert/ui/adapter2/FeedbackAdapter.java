/*
 * Shows the user's feedback entries, each an AppFriendlyEntity, as list rows with an optional
 * photo, a timestamp, the text and a reply state. setItems keeps the list and notifies the view.
 * getView reuses a FeedbackViewHolder per row and loads photos through one OssStorageController
 * created for FRIENDLY files.
 */
package com.tortenix.medalert.ui.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.OssFileType;
import com.tortenix.medalert.controller.OssStorageController;
import com.tortenix.medalert.core.cache.NetworkManager;
import com.tortenix.medalert.entity.AppFriendlyEntity;
import com.tortenix.medalert.util.DateUtils;
import com.tortenix.medalert.util.StringUtils;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {
    private Context context;
    private List<AppFriendlyEntity> items;
    private OssStorageController imageProvider = new OssStorageController(OssFileType.FRIENDLY);

    public FeedbackAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<AppFriendlyEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null && !items.isEmpty() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedbackViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_feedback_list_item, null);
            holder = new FeedbackViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (FeedbackViewHolder) convertView.getTag();
        AppFriendlyEntity item = (AppFriendlyEntity) getItem(position);
        holder.photo.setErrorImageResId(R.drawable.drug_loading);
        holder.photo.setDefaultImageResId(R.drawable.drug_loading);

        if (!StringUtils.isBlank(item.imagePath)) {
            holder.photo.setImageUrl(imageProvider.fetchContentDefault(item.imagePath),
                    NetworkManager.getInstance().getImageLoader());
        } else {
            // Clearing the URL drops any load still pending from the row's previous item, so an
            // old photo cannot land on this row after the placeholder is set.
            holder.photo.setImageUrl(null, NetworkManager.getInstance().getImageLoader());
            holder.photo.setImageResource(R.drawable.drug_loading);
        }
        if (!StringUtils.isBlank(item.createTime)) {
            // createTime holds a number as text. Long.parseLong throws on anything that is not a
            // decimal long, and the parsed value goes to DateUtils.formatDate with
            // FORMAT_DATE_TIME.
            holder.dateTime.setText(DateUtils.formatDate(
                    Long.parseLong(item.createTime), DateUtils.FORMAT_DATE_TIME));
        } else {
            holder.dateTime.setText("");
        }
        holder.content.setText(item.memo);

        // Only status "0" reads 确认中; any other value, null included, reads 已答复, while the point
        // shows only for "1". For example, status "2" shows 已答复 with no point.
        holder.state.setText("0".equals(item.status) ? "确认中" : "已答复");
        if ("1".equals(item.status)) {
            holder.point.setVisibility(View.VISIBLE);
        } else {
            holder.point.setVisibility(View.GONE);
        }
        return convertView;
    }

}
