package com.tortenix.medalert.ui.home;

class BannerAutoScroll implements Runnable {

	final HomeFragment home;

	BannerAutoScroll(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void run() {
		synchronized (home.bannerPager) {
			System.out.println("currentItem: " + home.bannerPos);
			// Wraps around the page count; for example, with 3 views, 2 becomes 0. An empty
			// bannerViews throws ArithmeticException here.
			home.bannerPos = (home.bannerPos + 1) % home.bannerViews.size();
			home.uiHandler.obtainMessage().sendToTarget();
		}
	}

}
