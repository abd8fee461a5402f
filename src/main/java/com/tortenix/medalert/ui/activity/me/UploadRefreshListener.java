/*
 * Connects pull-to-refresh on the uploads ListView to MyUploadListActivity: each pull calls
 * loadPage on the activity given at construction and ignores the refreshView argument.
 */
package com.tortenix.medalert.ui.activity.me;

import android.widget.ListView;

import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshBase;
import com.tortenix.medalert.ui.lib.pulllist.RefreshListener;

class UploadRefreshListener implements RefreshListener<ListView> {
    final MyUploadListActivity activity;

    UploadRefreshListener(MyUploadListActivity act) {
        activity = act;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage();
    }
}
