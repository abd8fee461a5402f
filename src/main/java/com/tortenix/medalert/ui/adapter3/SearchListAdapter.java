/*
 * Lists search keywords taken from maps. setItems swaps the list and refreshes, and getView fills
 * a SearchItemHolder from each map's "keyWord" value, reusing inflated rows through their tags.
 */
package com.tortenix.medalert.ui.adapter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortenix.medalert.R;

import java.util.HashMap;
import java.util.List;

public class SearchListAdapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, Object>> items;

	public SearchListAdapter(Context context) {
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
		// A null or empty list gives null, which getView treats as a hidden row.
		return items == null || items.isEmpty() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchItemHolder viewHolder;
		if (convertView == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory
					.inflate(R.layout.layout_search_list_item, null);

			viewHolder = new SearchItemHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchItemHolder) convertView.getTag();
		}

		HashMap<String, Object> item = (HashMap<String, Object>) getItem(position);
		// A null map, or a missing or null "keyWord", hides both the icon and the text. Any
		// non-null value is shown via toString, e.g. the Integer 12 shows as "12". Both branches
		// set visibility because a recycled row may arrive hidden.
		if (item != null && item.get("keyWord") != null) {
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.nameView.setVisibility(View.VISIBLE);
			String keyWord = item.get("keyWord").toString();

			viewHolder.nameView.setText(keyWord);
		} else {
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.nameView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
