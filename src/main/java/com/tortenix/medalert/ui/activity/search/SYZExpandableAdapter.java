/*
 * Shows a two-level list built from a list of maps. Each map is one group, with "name" and
 * "summary" shown in the group row and a "body" list of strings whose entries become the children.
 * Counts, lookups and views are read from that list on every call. With the one-argument
 * constructor, the adapter therefore follows changes to the activity's indications list. A group
 * whose body is absent or not a list has no children.
 */
package com.tortenix.medalert.ui.activity.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tortenix.medalert.R;

import java.util.List;
import java.util.Map;

class SYZExpandableAdapter extends BaseExpandableListAdapter {
	final Activity activity;
	/**
	 * Held by reference from the caller. Every element must be a Map<String, Object>, or the casts
	 * below throw ClassCastException.
	 */
	final List<Object> indications;

	SYZExpandableAdapter(SearchBySYZListActivity activity) {
		this(activity, activity.indications);
	}

	SYZExpandableAdapter(Activity activity, List<Object> indications) {
		this.activity = activity;
		this.indications = indications;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object object = ((Map<String, Object>) this.indications
				.get(groupPosition)).get("body");
		// A body that is not a List yields null instead of a child.
		if (object != null && object instanceof List)
			return ((List<String>) object).get(childPosition);
		else
			return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are the positions themselves, so a child id is unique only within its group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		String text = "";

		Object object = ((Map<String, Object>) this.indications
				.get(groupPosition)).get("body");
		if (object != null && object instanceof List)
			text = ((List<String>) object).get(childPosition);
		// A recycled row is reused as it is and only its text is replaced; a new row is inflated
		// with no parent.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.layout_expendlist_item, null);
		}
		TextView tv_childTile = (TextView) convertView
				.findViewById(R.id.detail_indication);
		tv_childTile.setText(text);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		Object object = ((Map<String, Object>) this.indications
				.get(groupPosition)).get("body");
		// A missing or non-list body counts as zero children, which matches getChild and
		// getChildView.
		if (object != null && object instanceof List)
			return ((List<String>) object).size();
		else
			return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.indications.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.indications.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.layout_expendlist_group, null);
		}

		TextView tv_bigIndication = (TextView) convertView
				.findViewById(R.id.bigIndication);
		Map<String, Object> item = ((Map<String, Object>) this.indications
				.get(groupPosition));
		// Groups are numbered from one, so position 0 named "Fever" shows "1. Fever".
		tv_bigIndication.setText(String.valueOf(groupPosition + 1) + ". "
				+ (String) item.get("name"));

		TextView tv_summaryIndication = (TextView) convertView
				.findViewById(R.id.summaryIndication);
		tv_summaryIndication.setText((String) item.get("summary"));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
