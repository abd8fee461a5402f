/*
 * Holds the single word TextView of a buzz word row, found by id once so recycled rows skip the
 * lookup.
 */
package com.tortenix.medalert.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.tortenix.medalert.R;

final class BuzzWordViewHolder {

    TextView wordView;

	public BuzzWordViewHolder(final View view) {
        this.wordView = (TextView) view.findViewById(R.id.tv_buzz_word);
    }
}
