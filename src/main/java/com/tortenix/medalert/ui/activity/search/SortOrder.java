package com.tortenix.medalert.ui.activity.search;

/**
 * Sort orders used by {@link ResultListActivity}.
 *
 */
public enum SortOrder {
    ASC,
    DESC,
    /**
     * DEFAULT is the order a filter change falls back to.
     */
    DEFAULT;
}
