/*
 * When a child row in the indications list of SearchBySYZListActivity is tapped, its string is put
 * into searchEdit and passed to searchKeyword.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;
import java.util.Map;

class SYZChildClickListener implements ExpandableListView.OnChildClickListener {
	final SearchBySYZListActivity activity;
	SYZChildClickListener(SearchBySYZListActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Each group is a map whose "body" entry holds the child strings; a missing or non-list
		// body leaves the click unhandled.
		Object body = ((Map<String, Object>) this.activity.indications
				.get(groupPosition)).get("body");
		if (body == null || !(body instanceof List))
			return false;
		String keyword = ((List<String>) body).get(childPosition);
		activity.searchEdit.setText(keyword);
		activity.searchKeyword(keyword);

		// Returning false lets the list also run its default child-click handling.
		return false;
	}
}
