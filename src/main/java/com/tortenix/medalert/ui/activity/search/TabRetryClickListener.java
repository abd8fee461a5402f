package com.tortenix.medalert.ui.activity.search;

import android.view.View;

/**
 * Closes the menu drawer of {@link ResultListTabActivity}.
 *
 */
class TabRetryClickListener implements View.OnClickListener {

    private final ResultListTabActivity activity;

    TabRetryClickListener(ResultListTabActivity activity) {
        this.activity = activity;
    }

    /**
     * Only closes the deep-analysis drawer.
     */
    @Override
    public void onClick(View v) {
        activity.deepAnalysisDrawer.closeMenu();
    }
}
