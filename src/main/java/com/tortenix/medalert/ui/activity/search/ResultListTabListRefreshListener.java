/*
 * Forwards a pull-to-refresh gesture on ResultListTabListActivity's list to its requestPage
 * method; the refreshView argument is not used.
 */
package com.tortenix.medalert.ui.activity.search;

import android.widget.ListView;

import com.tortenix.medalert.ui.lib.pulllist.RefreshListener;
import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshBase;

class ResultListTabListRefreshListener implements
		RefreshListener<ListView> {
	final ResultListTabListActivity activity;

	ResultListTabListRefreshListener(ResultListTabListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		this.activity.requestPage();
	}

}
