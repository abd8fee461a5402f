/*
 * Click handler that only closes the result list's left menu drawer, whatever view was clicked. It
 * does not touch the filter drawer or the list.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

/**
 * Closes the left menu drawer of {@link ResultListActivity}.
 *
 */
class FilterCloseClickListener implements View.OnClickListener {

    private final ResultListActivity activity;

    FilterCloseClickListener(ResultListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.leftMenuDrawer.closeMenu();
    }
}
