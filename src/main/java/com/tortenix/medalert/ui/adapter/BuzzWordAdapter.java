/*
 * Adapter that sizes word rows so they fill the parent's height. For each row, getView measures
 * the word's text height and works out how many rows the words take at the given column count. It
 * then splits the parent's leftover height into equal top and bottom margins, which it applies to
 * the word view.
 */
package com.tortenix.medalert.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.tortenix.medalert.R;

import java.util.List;

public class BuzzWordAdapter extends BaseAdapter {

	private Context context;
	private List<String> words;
	/**
	 * Must be at least 1 before rows are built, because getView divides by it.
	 */
	private int columnCount = 1;

	public BuzzWordAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public void setWords(List<String> words) {
		this.words = words;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return words != null ? words.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (words != null && !words.isEmpty()) ? words.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BuzzWordViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.layout_buzzword_list_item, null);

			holder = new BuzzWordViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BuzzWordViewHolder) convertView.getTag();
		}

		String word = (String) getItem(position);
		holder.wordView.setText(word);

		int specWidth = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int specHeight = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// UNSPECIFIED specs measure the text at its natural size, so the height does not depend on
		// the parent.
		holder.wordView.measure(specWidth, specHeight);

		int hotViewHeight = holder.wordView.getMeasuredHeight();
		// Assumes the parent's layout params are MarginLayoutParams, or the cast throws; getHeight
		// is 0 until the parent has been laid out.
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
		int parentHeight = parent.getHeight() + mlp.topMargin
				+ mlp.bottomMargin;

		// Ceiling division: 7 words in 3 columns gives 2 full rows plus 1 partial row, so 3 rows.
		int rowCount = getCount() / columnCount;
		if ((getCount() % columnCount) > 0) {
			rowCount++;
		}

		// Spread the remaining height evenly above and below each row
		int leftHeight = parentHeight - (hotViewHeight + 1) * rowCount;
		// Example: a parent of 600 px, words 39 px tall and 3 rows leave 600 - 40*3 = 480 px, so
		// each margin is 480/6 = 80 px; if the rows do not fit, the margin goes negative.
		int margin = leftHeight / (rowCount * 2);

		// New params are built on every bind, so the margin follows the parent's current height.
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutParams.setMargins(0, margin, 0, margin);
		holder.wordView.setLayoutParams(linearLayoutParams);

		return convertView;
	}
}
