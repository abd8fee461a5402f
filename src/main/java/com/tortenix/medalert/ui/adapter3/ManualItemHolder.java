/*
 * Holds the title and content text views of one manual row, found once when ManualListAdapter
 * inflates it.
 */
package com.tortenix.medalert.ui.adapter3;

import android.view.View;
import android.widget.TextView;

import com.tortenix.medalert.R;

final class ManualItemHolder {
	TextView titleView;
	TextView contentView;

	public ManualItemHolder(View view) {
		titleView = (TextView) view.findViewById(R.id.tv_title);
		contentView = (TextView) view.findViewById(R.id.tv_content);
	}
}
