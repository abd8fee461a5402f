/*
 * Click listener bound to one ResultListTabActivity that closes its deep-analysis drawer,
 * whichever view was clicked.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;

/**
 * Closes the deep-analysis drawer of {@link ResultListTabActivity}.
 *
 */
class DeepAnalysisCloseClickListener implements View.OnClickListener {

    private final ResultListTabActivity activity;

    DeepAnalysisCloseClickListener(ResultListTabActivity activity) {
        this.activity = activity;
    }

    /**
     * Only closes the deep-analysis drawer.
     */
    @Override
    public void onClick(View v) {
        // The drawer field is read at click time, so it must be set before the first click.
        activity.deepAnalysisDrawer.closeMenu();
    }
}
