/*
 * Turns every message into a page change, moving the banner pager to home.bannerPos.
 */
package com.tortenix.medalert.ui.home;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
	final HomeFragment home;
	BannerHandler(HomeFragment home) {
		this.home = home;
	}
	
	@Override
	public void handleMessage(Message msg) {
		//切换广告
		home.bannerPager.setCurrentItem(home.bannerPos);
	}

}
