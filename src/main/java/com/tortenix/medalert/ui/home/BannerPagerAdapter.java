/*
 * Shows HomeFragment's prebuilt banner views in a ViewPager, reusing the same view objects instead
 * of inflating new ones.
 */
package com.tortenix.medalert.ui.home;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages home.bannerViews; a tap on a page goes to GuanzhuClickListener.
 */
class BannerPagerAdapter extends PagerAdapter {

	final HomeFragment home;

	BannerPagerAdapter(HomeFragment home) {
		this.home = home;
	}

	@Override
	public int getCount() {
		return home.bannerViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page view is also the key object returned below, which is why isViewFromObject
		// compares by identity. destroyItem only detaches it, so it stays in the list for reuse.
		View view = home.bannerViews.get(position);
		container.addView(view);
		view.setOnClickListener(new GuanzhuClickListener(this));
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
