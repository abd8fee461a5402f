package com.tortenix.medalert.ui.activity.search;

/**
 * Holds a label and its count. Both fields are public and can change after construction.
 */
class AdrDetailItem {

	final AdrDetailActivity activity;

	public AdrDetailItem(AdrDetailActivity activity, String label,
			final int count) {
		this.activity = activity;
		this.label = label;
		this.count = count;
	}

	public String label;

	public int count;
}
