/*
 * Click handler that only closes the detail screen's menu drawer. No request is retried, and the
 * clicked view is ignored.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

/**
 * Closes the menu drawer of {@link ResultDetailActivity}.
 *
 */
class RetryClickListener implements View.OnClickListener {

    private final ResultDetailActivity activity;

    RetryClickListener(ResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuDrawer.closeMenu();
    }
}
