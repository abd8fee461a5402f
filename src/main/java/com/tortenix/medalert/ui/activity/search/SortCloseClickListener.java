/*
 * Click handler that only closes the result list's filter menu drawer, leaving the left drawer and
 * current results as they are.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

/**
 * Closes the filter menu drawer of {@link ResultListActivity}.
 *
 */
class SortCloseClickListener implements View.OnClickListener {

    private final ResultListActivity activity;

    SortCloseClickListener(ResultListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterMenuDrawer.closeMenu();
    }
}
