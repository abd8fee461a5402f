/*
 * Handles taps on group headers of SearchListActivity's indication list, using the activity's
 * selectedPosition to track the one open group.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Keeps one indication group of {@link SearchListActivity} open at a time, scrolled to the top.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final SearchListActivity activity;

	GroupClickListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Captured before any collapse or expand, so scrollToGroup receives the first visible row
		// as it was before the list changed.
		View firstChild = parent.getChildAt(0);
		// selectedPosition is -1 while no group is open.
		if (activity.selectedPosition == groupPosition) {
			parent.collapseGroup(groupPosition);
			activity.selectedPosition = -1;
		} else {
			// Example: with group 2 open, tapping group 5 collapses 2, expands 5 and sets
			// selectedPosition to 5.
			if (activity.selectedPosition != -1) {
				parent.collapseGroup(activity.selectedPosition);
			}
			parent.expandGroup(groupPosition);
			SearchListActivity.scrollToGroup(parent, groupPosition, firstChild);
			activity.selectedPosition = groupPosition;
		}
		// Returning true consumes the click, so the list does not also toggle the group itself.
		return true;
	}
}
