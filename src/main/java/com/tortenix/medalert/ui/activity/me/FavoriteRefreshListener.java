/*
 * Connects pull-to-refresh on the favorites ListView to MyFavoriteListActivity: each pull calls
 * reloadFavorites on the activity given at construction and ignores the refreshView argument.
 */
package com.tortenix.medalert.ui.activity.me;

import android.widget.ListView;

import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshBase;
import com.tortenix.medalert.ui.lib.pulllist.RefreshListener;

class FavoriteRefreshListener implements RefreshListener<ListView> {
    final MyFavoriteListActivity activity;

    FavoriteRefreshListener(MyFavoriteListActivity act) {
        activity = act;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.reloadFavorites();
    }
}
