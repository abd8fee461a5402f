/*
 * Keeps home.bannerPos and the dot indicators in step with the selected banner page.
 */
package com.tortenix.medalert.ui.home;

import android.support.v4.view.ViewPager;

import com.tortenix.medalert.R;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

	final HomeFragment home;
	/**
	 * Dot that is currently focused; starting at 0 means the first selection clears dot 0.
	 */
	private int lastPosition;

	BannerPageChangeListener(HomeFragment home) {
		this.home = home;
		this.lastPosition = 0;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int pos, float point, int pixel) {
	}

	@Override
	public void onPageSelected(int pos) {
		// Auto-scroll then counts on from a swiped page.
		home.bannerPos = pos;
		
		home.dotViews.get(lastPosition).setBackgroundResource(R.drawable.dot_normal);
		home.dotViews.get(pos).setBackgroundResource(R.drawable.dot_focused);
		
		lastPosition = pos;
	}

}
