package com.tortenix.medalert.ui.activity.search;

/**
 * Holds a label and its colour. Both fields are public and can change after construction.
 */
class AdrDetailItem {

	final AdrDetailActivity activity;

	public AdrDetailItem(AdrDetailActivity activity, String label,
			final int color) {
		this.activity = activity;
		this.label = label;
		this.color = color;
	}

	public String label;

	public int color;
}
