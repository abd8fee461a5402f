/*
 * Pager adapter whose count, tab titles and fragments are all read live from the tabs list of
 * ResultListTabActivity, so that list must be filled before the pager asks for pages. As a
 * FragmentPagerAdapter, it calls getItem only for positions whose fragment it has not created yet.
 */
package com.tortenix.medalert.ui.activity.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tortenix.medalert.ui.mine.ResultTabSource;

class ResultTabPagerAdapter extends FragmentPagerAdapter implements
ResultTabSource {
	final ResultListTabActivity activity;

	public ResultTabPagerAdapter(ResultListTabActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public String getTabTitle(int position) {
		return this.activity.tabs.get(position).getTitle();
	}

	@Override
	public int getCount() {
		return this.activity.tabs.size();
	}

	@Override
	public Fragment getItem(int position) {
		return this.activity.tabs.get(position).getFragment();
	}
}
