/*
 * Pager adapter whose count, titles and fragments are all read live from the activity's tabItems
 * list. That list must hold ResultDetailTabEntry objects and match the pages shown.
 */
package com.tortenix.medalert.ui.activity.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tortenix.medalert.ui.mine.ResultTabSource;

/**
 * Fragment adapter for the tabs inside {@link ResultDetailActivity}.
 *
 */
class ResultDetailTabAdapter extends FragmentPagerAdapter implements ResultTabSource {

    final ResultDetailActivity activity;

    public ResultDetailTabAdapter(ResultDetailActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public String getTabTitle(int position) {
        return ((ResultDetailTabEntry) this.activity.tabItems.get(position)).getTitle();
    }

    @Override
    public int getCount() {
        return this.activity.tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment stored in the entry rather than creating one, so each position
        // keeps the instance built with its entry.
        return ((ResultDetailTabEntry) this.activity.tabItems.get(position)).getFragment();
    }
}
