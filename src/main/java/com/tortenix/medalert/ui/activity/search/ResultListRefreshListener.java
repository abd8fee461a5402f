/*
 * Pull-to-refresh handler that requests drugs again with the activity's current query. A pull
 * therefore repeats the last search or filter rather than clearing it, and the refreshed view
 * itself is not used.
 */
package com.tortenix.medalert.ui.activity.search;

import android.widget.ListView;

import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshBase;
import com.tortenix.medalert.ui.lib.pulllist.RefreshListener;

/**
 * Requests drugs for the current query when {@link ResultListActivity}'s pull list refreshes.
 *
 */
class ResultListRefreshListener implements RefreshListener<ListView> {

    private final ResultListActivity activity;

    ResultListRefreshListener(ResultListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestDrugs(activity.currentQuery);
    }
}
