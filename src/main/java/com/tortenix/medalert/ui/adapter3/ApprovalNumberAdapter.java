/*
 * Shows a list of maps as title/content rows. setItems swaps the backing list and refreshes.
 * getView inflates a row once, keeps an ApprovalNumberHolder in its tag, then writes a map key and
 * value into it. The list is held by reference, so later changes to it show only after another
 * refresh.
 */
package com.tortenix.medalert.ui.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortenix.medalert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ApprovalNumberAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, Object>> items;

	public ApprovalNumberAdapter(Context context) {
		this.context = context;
	}

	public void setItems(ArrayList<HashMap<String, Object>> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items == null || items.isEmpty() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApprovalNumberHolder viewHolder;
		if (convertView == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(
					R.layout.layout_approval_number_list_item, null);

			viewHolder = new ApprovalNumberHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ApprovalNumberHolder) convertView.getTag();
		}

		// Each entry overwrites the previous one. A one-entry map shows its key and value; with
		// more entries the row keeps whichever entry the map iterates last.
		HashMap<String, Object> item = (HashMap<String, Object>) getItem(position);
		for (Map.Entry<String, Object> entry : item.entrySet()) {
			viewHolder.titleView.setText(entry.getKey().toString());
			viewHolder.contentView.setText(entry.getValue().toString());
		}

		return convertView;
	}

}
