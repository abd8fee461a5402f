/*
 * Caches the date, title, keywords, authors, two vote-count and feedback-icon views of one ADR
 * list row. DrugAdrAdapter looks them up once when it inflates the row and reuses them whenever
 * the row is recycled.
 */
package com.tortenix.medalert.ui.adapter3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenix.medalert.R;

final class AdrItemHolder {
	TextView dateView;
	TextView titleView;
	TextView keywordsView;
	TextView authorsView;
	TextView warningCountView;
	TextView normalCountView;

	ImageView feedbackView;

	public AdrItemHolder(View view) {
		dateView = (TextView) view.findViewById(R.id.tv_date);
		titleView = (TextView)view.findViewById(R.id.tv_title);
		keywordsView = (TextView)view.findViewById(R.id.tv_keywords);
		authorsView = (TextView)view.findViewById(R.id.tv_authors);
		warningCountView = (TextView)view.findViewById(R.id.tv_warning);
		normalCountView = (TextView)view.findViewById(R.id.tv_anxin);

		// DrugAdrAdapter sets this icon's visibility and background for every row.
		feedbackView = (ImageView)view.findViewById(R.id.iv_feedback_complete);
	}

}
