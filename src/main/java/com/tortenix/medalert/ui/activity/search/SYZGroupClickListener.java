/*
 * Keeps at most one group of the SearchBySYZListActivity list expanded, recording it in
 * selectedGroup, where -1 means none. Tapping the open group collapses it. Tapping another group
 * collapses the old one, expands the new one and scrolls it up through scrollToGroup.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;
import android.widget.ExpandableListView;

class SYZGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final SearchBySYZListActivity activity;
	SYZGroupClickListener(SearchBySYZListActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// The first visible row is read before any expand or collapse changes the children, and is
		// then handed to the scroll.
		final View firstChild = activity.listView.getChildAt(0);
		if (this.activity.selectedGroup == -1) {
			this.activity.listView.expandGroup(groupPosition);
			SearchBySYZListActivity.scrollToGroup(this.activity.listView, groupPosition, firstChild);
			this.activity.selectedGroup = groupPosition;
		} else if (this.activity.selectedGroup == groupPosition) {
			this.activity.listView
					.collapseGroup(this.activity.selectedGroup);
			this.activity.selectedGroup = -1;
		} else {
			this.activity.listView
					.collapseGroup(this.activity.selectedGroup);
			this.activity.listView.expandGroup(groupPosition);
			SearchBySYZListActivity.scrollToGroup(this.activity.listView, groupPosition, firstChild);
			this.activity.selectedGroup = groupPosition;
		}
		// Returning true consumes the click, so the list's own expand-or-collapse toggle does not
		// undo the change made here.
		return true;
	}
}
