/*
 * Reacts to each edit in SearchListActivity's search box: it shows or hides the clear icon, then
 * reloads the history or requests suggestions, depending on whether the box is now empty.
 */
package com.tortenix.medalert.ui.activity.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.util.StringUtils;

/**
 * Typing in {@link SearchListActivity}: an empty box shows the history again, text asks for
 * suggestions.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchListActivity activity;

	SearchTextWatcher(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// s is the full text after the edit, so clearing the box with setText("") also brings back
		// the history.
		boolean empty = StringUtils.isEmpty(s.toString());
		activity.findViewById(R.id.iv_search_del).setVisibility(empty ? View.GONE : View.VISIBLE);
		if (empty) {
			activity.refreshHistory();
		} else {
			// Runs on every non-empty change, so each keystroke triggers one request. The method
			// takes no argument, so the text is not passed from here.
			activity.requestKeywordSearch();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
