/*
 * Handles a tap on an indication entry in SearchListActivity's expandable list: it reads the
 * tapped keyword, puts it into the search box and starts a search for it.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;
import java.util.Map;

/**
 * Searches the indication picked in {@link SearchListActivity}'s list.
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {
	final SearchListActivity activity;

	ChildClickListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		// Each group is a map whose "body" entry holds the child keywords, so groupPosition
		// indexes indicationGroups and childPosition indexes that list.
		Object body = ((Map<String, Object>) activity.indicationGroups.get(groupPosition)).get("body");
		if (!(body instanceof List)) {
			// A group without a list body ignores the tap.
			return false;
		}
		String keyword = ((List<String>) body).get(childPosition);
		activity.searchEditText.setText(keyword);
		activity.searchKeyword(keyword);
		// Returning false reports the click as not consumed, so the list's default child handling
		// still runs.
		return false;
	}
}
