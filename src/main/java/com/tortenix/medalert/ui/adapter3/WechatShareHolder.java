/*
 * Holds the icon and label views of one share row, looked up by the same ids SearchItemHolder
 * uses.
 */
package com.tortenix.medalert.ui.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenix.medalert.R;

final class WechatShareHolder {
	ImageView imageView;
	TextView nameView;

	public WechatShareHolder(View view) {
		imageView = (ImageView) view.findViewById(R.id.image_view);
		nameView = (TextView) view.findViewById(R.id.tv_search_pname);
	}
}
