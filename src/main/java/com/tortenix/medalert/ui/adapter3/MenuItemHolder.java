/*
 * Holds a menu row's name text and selection icon, together with the adapter that created the
 * holder; MenuListAdapter.getView fills them.
 */
package com.tortenix.medalert.ui.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenix.medalert.R;

class MenuItemHolder {
	final MenuListAdapter adapter;
	TextView nameView;
	ImageView selectedIcon;

	public MenuItemHolder(MenuListAdapter adapter, View view) {
		this.adapter = adapter;
		nameView = (TextView) view.findViewById(R.id.tv_left_content);
		selectedIcon = (ImageView) view.findViewById(R.id.iv_left_sel);
	}
}
