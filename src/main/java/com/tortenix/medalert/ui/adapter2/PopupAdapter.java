/*
 * Fills a popup list with PopupItem rows, each a text and an icon shown or hidden by its visible
 * flag. setItems keeps the list and notifies the view. getView reuses a PopupViewHolder stored as
 * the row's tag and sets both views on every bind, so a recycled row never keeps the previous
 * item's icon state.
 */
package com.tortenix.medalert.ui.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortenix.medalert.R;

import java.util.List;

public class PopupAdapter extends BaseAdapter {
	private Context context;
	private List<PopupItem> items;

	public PopupAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<PopupItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Null for a missing or empty list; any other position must be in range.
		return (items != null && !items.isEmpty()) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_popup_list_item, null);
			holder = new PopupViewHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (PopupViewHolder) convertView.getTag();
		PopupItem item = (PopupItem) getItem(position);
		holder.text.setText(item.text);
		holder.image.setVisibility(item.visible ? View.VISIBLE : View.GONE);
		return convertView;
	}

}
