/*
 * Shows manual entries as title/content rows. setItems swaps the backing list and refreshes.
 * getView inflates each row once, keeps a ManualItemHolder in its tag for reuse, and writes
 * contentName and contentDetail into it.
 */
package com.tortenix.medalert.ui.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortenix.medalert.R;
import com.tortenix.medalert.entity.ManualItemEntity;

import java.util.List;

public class ManualListAdapter extends BaseAdapter {
	private Context context;
	private List<ManualItemEntity> items;

	public ManualListAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<ManualItemEntity> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null or empty list yields null; otherwise the position has to be within the list's
		// bounds.
		return items == null || items.isEmpty() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ManualItemHolder viewHolder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// holder is stored in the tag. Otherwise the tag returns the existing holder.
		if (convertView == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(
					R.layout.layout_manual_list_item, null);

			viewHolder = new ManualItemHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ManualItemHolder) convertView.getTag();
		}

		ManualItemEntity item = (ManualItemEntity) getItem(position);
		
		viewHolder.titleView.setText(item.contentName);
		viewHolder.contentView.setText(item.contentDetail);

		return convertView;
	}

}
