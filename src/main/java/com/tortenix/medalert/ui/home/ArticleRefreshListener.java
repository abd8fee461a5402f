/*
 * Turns a pull gesture on the article list into a load request, mapping the list's current mode to
 * the direction passed to ArticleListFragment.loadArticles.
 */
package com.tortenix.medalert.ui.home;

import android.widget.ListView;

import com.tortenix.medalert.ui.lib.pulllist.PullMode;
import com.tortenix.medalert.ui.lib.pulllist.PullToRefreshBase;
import com.tortenix.medalert.ui.lib.pulllist.RefreshListener;
import com.tortenix.medalert.util.Logger;

class ArticleRefreshListener implements RefreshListener<ListView> {

    final ArticleListFragment fragment;

    ArticleRefreshListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refresh) {
        switch (fragment.listView.getCurrentMode()) {
            case PULL_FROM_START:
                Logger.log("MoreFragment", "PULL_FROM_START ");
                fragment.loadArticles(PullMode.PULL_FROM_START);
                break;
            // Manual refresh falls through to the bottom case, so it loads older articles just
            // like a pull from the end; other modes do nothing.
            case MANUAL_REFRESH_ONLY:
            case PULL_FROM_END:
                Logger.log("MoreFragment", "PULL_FROM_END ");
                fragment.loadArticles(PullMode.PULL_FROM_END);
                break;
            default:
                break;
        }
    }
}
