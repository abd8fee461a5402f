/*
 * Applies a keyword-suggestion reply to SearchListActivity's adapter and shows the list only while
 * it has rows.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.KeywordListEntity;

/**
 * Shows the keyword suggestions of {@link SearchListActivity}; a failed request keeps the list.
 */
class KeywordSearchCallback implements ObjectCallback {
	final SearchListActivity activity;

	KeywordSearchCallback(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		// A non-null result is assumed to be a KeywordListEntity; only an ok status changes the
		// adapter.
		if (result != null && "ok".equals(((KeywordListEntity) result).rsStatus)) {
			activity.keywordAdapter.setItems(((KeywordListEntity) result).solrDocumentList);
			// An ok reply with no documents hides the list.
			activity.findViewById(R.id.list_view).setVisibility(
					activity.keywordAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
