package com.tortenix.medalert.ui.home;

class BannerAutoScroll implements Runnable {

	final HomeFragment home;

	BannerAutoScroll(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void run() {
		// BannerCallback sets the pager when the carousel reply arrives; until then nothing moves.
		if (home.bannerPager == null) {
			return;
		}
		synchronized (home.bannerPager) {
			System.out.println("currentItem: " + home.bannerPos);
			// Wraps around the page count; for example, with 3 views, 2 becomes 0. An empty
			// bannerViews throws ArithmeticException here.
			home.bannerPos = (home.bannerPos + 1) % home.bannerViews.size();
			home.uiHandler.obtainMessage().sendToTarget();
		}
	}

}
