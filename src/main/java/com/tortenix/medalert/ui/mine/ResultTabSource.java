/*
 * SlidingTabLayout casts the pager's adapter to this to get tab labels.
 */
package com.tortenix.medalert.ui.mine;

/** Implemented by pager adapters whose pages SlidingTabLayout shows as tabs. */
public interface ResultTabSource {
    String getTabTitle(int position);
}
