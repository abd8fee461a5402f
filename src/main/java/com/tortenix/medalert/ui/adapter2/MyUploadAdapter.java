/*
 * Lists the user's uploads, each a HashMap keyed by field name, showing date, gyzz text, common
 * name, barcode, a box photo and two review states with their points. setItems keeps the list and
 * notifies the view. getView reuses a MyUploadViewHolder and rewrites every view on each bind,
 * then overrides the state text when the photo or the barcode is missing.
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
import com.tortenix.medalert.util.DateUtils;
import com.tortenix.medalert.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class MyUploadAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String, Object>> items;
    private OssStorageController imageProvider = new OssStorageController(OssFileType.DRUGBOX);

    public MyUploadAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<HashMap<String, Object>> items) {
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
        MyUploadViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_my_upload_list_item, null);
            holder = new MyUploadViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyUploadViewHolder) convertView.getTag();
        }
        HashMap<String, Object> item = (HashMap<String, Object>) getItem(position);
        // myContributionCreateTime must hold a Long, since the cast to long unboxes it. The values
        // under gyzz, state, myContributionbarStatus, myContributionCommonName and
        // myContributionBarcode must be non-null, because toString is called on each.
        holder.createTime.setText(DateUtils.formatDate((long) item.get("myContributionCreateTime"), DateUtils.DATE_FORMAT));
        holder.gyzz.setText(item.get("gyzz").toString());
        String state = item.get("state").toString();
        holder.state.setText(state);
        // The point shows only when the state is exactly 审核通过; any other text hides it.
        if ("审核通过".equals(state)) {
            holder.point.setVisibility(View.VISIBLE);
        } else {
            holder.point.setVisibility(View.GONE);
        }
        String stateBarcode = item.get("myContributionbarStatus").toString();
        holder.stateBarcode.setText(stateBarcode);
        if ("审核通过".equals(stateBarcode)) {
            holder.pointBarcode.setVisibility(View.VISIBLE);
        } else {
            holder.pointBarcode.setVisibility(View.GONE);
        }
        holder.image.setErrorImageResId(R.drawable.drug_loading);
        // Both images are reset to drug_loading on each bind, which undoes the no_upload_pic left
        // behind by a recycled row that had no photo.
        holder.image.setDefaultImageResId(R.drawable.drug_loading);
        // A missing img key and a null value both give null here, rather than going through
        // toString.
        String imagePath = item.get("img") == null ? null : item.get("img").toString();
        if (!StringUtils.isBlank(imagePath)) {
            holder.image.setImageUrl(imageProvider.fetchContentDefault(imagePath),
                    NetworkManager.getInstance().getImageLoader());
        } else {
            // With no image, the state set above is overridden to "无" and its point hidden. This
            // block has to stay after the state lines. The row's old address is dropped, and the
            // placeholder is its default, so a relayout keeps it.
            holder.image.setDefaultImageResId(R.drawable.no_upload_pic);
            holder.image.setImageUrl(null, NetworkManager.getInstance().getImageLoader());
            holder.image.setImageResource(R.drawable.no_upload_pic);
            holder.state.setText("无");
            holder.point.setVisibility(View.GONE);
        }
        holder.commonName.setText(item.get("myContributionCommonName").toString());
        String barcode = item.get("myContributionBarcode").toString();
        // A barcode of thirteen zeros or empty text counts as none. The barcode is cleared and its
        // state is overridden to 无 with its point hidden, which holds only because this runs after
        // the barcode state is set. For example, 6901234567892 is shown as it is.
        if (!"0000000000000".equals(barcode) && !"".equals(barcode)) {
            holder.barcode.setText(barcode);
        } else {
            holder.barcode.setText("");
            holder.stateBarcode.setText("无");
            holder.pointBarcode.setVisibility(View.GONE);
        }
        return convertView;
    }

}
