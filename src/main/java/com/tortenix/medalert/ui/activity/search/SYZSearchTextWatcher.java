/*
 * Watches the search field of SearchBySYZListActivity. The before and after callbacks only log,
 * and onTextChanged logs the new text with its start, before and count values.
 */
package com.tortenix.medalert.ui.activity.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;

class SYZSearchTextWatcher implements TextWatcher {
	final SearchBySYZListActivity activity;

	SYZSearchTextWatcher(SearchBySYZListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		Logger.log("SearchBySYZListActivity", "afterTextChanged");

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Logger.log("SearchBySYZListActivity", "beforeTextChanged:" + s + "-"
				+ start + "-" + count + "-" + after);

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Logger.log("SearchBySYZListActivity", "onTextChanged:" + s + "--" + start
				+ "-" + before + "-" + count);
		// The clear icon iv_search_del is visible exactly when the field holds text, and it is
		// refreshed on every change, whether typed or set by code.
		this.activity.findViewById(R.id.iv_search_del).setVisibility(
				StringUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);

	}
}
