/*
 * Keeps the icon and text views of one popup row, found once by id when PopupAdapter inflates it.
 */
package com.tortenix.medalert.ui.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenix.medalert.R;

final class PopupViewHolder {
	ImageView image;
	TextView text;

	public PopupViewHolder(View view) {
		image = (ImageView) view.findViewById(R.id.image_view);
		text = (TextView) view.findViewById(R.id.tv_search_pname);
	}
}
