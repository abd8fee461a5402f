/*
 * Shows a single-selection menu. selectItem marks one MenuEntity as selected and clears the rest.
 * getView shows the selected row with its icon visible and red text, and the others in grey.
 * Selection is stored in the entities themselves, so it survives setItems only if the same objects
 * are passed back.
 */
package com.tortenix.medalert.ui.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tortenix.medalert.R;
import com.tortenix.medalert.entity.search.MenuEntity;

import java.util.List;

public class MenuListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<MenuEntity> items;
	private Context context;

	public MenuListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Every index is compared with the position, e.g. selecting 2 in a 4-item list leaves only
	 * item 2 selected. A position outside the list clears all selections. With no list nothing
	 * changes and no refresh is sent.
	 */
	public void selectItem(int position) {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				if (position == i) {
					items.get(i).selected = true;
				} else {
					items.get(i).selected = false;
				}
			}
			notifyDataSetChanged();
		}
	}

	public void setItems(List<MenuEntity> items) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemHolder viewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_me_list_item, null);

			viewHolder = new MenuItemHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MenuItemHolder) convertView.getTag();
		}

		MenuEntity item = (MenuEntity) getItem(position);

		viewHolder.nameView.setText(item.name);
		viewHolder.selectedIcon
				.setVisibility(item.selected ? View.VISIBLE : View.GONE);
		viewHolder.nameView.setTextColor(item.selected ? context
				.getResources().getColor(R.color.red_d75852) : context
				.getResources().getColor(R.color.grey_8b8a8a));

		return convertView;
	}

}
