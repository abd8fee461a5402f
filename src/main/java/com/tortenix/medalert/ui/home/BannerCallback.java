/*
 * Builds the home banner from a carousel reply held as a map. When rsStatus is "ok" and the data
 * map holds a pics list, each URL becomes a NetworkImageView in a new home.bannerViews list, and
 * home.loaded is set. Whatever the reply, the pager is then fetched and given its adapter and page
 * listener, after which BannerAutoScroll no longer returns early.
 */
package com.tortenix.medalert.ui.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.cache.NetworkManager;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BannerCallback implements ObjectCallback {

	final HomeFragment home;

	BannerCallback(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onResult(Object object) {
		if (object != null) {
			@SuppressWarnings("unchecked")
			Map<String, Object> data = (HashMap<String, Object>)object;
			if (data.containsKey("rsStatus") && "ok".equals(data.get("rsStatus").toString())) {
				// 处理广告数据
				@SuppressWarnings("unchecked")
				Map<String, Object> advert = (Map<String, Object>)data.get("data");
				if (advert.get("pics") != null) {
					@SuppressWarnings("unchecked")
					List<String> picsUrlList = (List<String>)advert.get("pics");
					// A new list replaces any earlier banner views instead of adding to them.
					home.bannerViews = new ArrayList<ImageView>();
					for (int i = 0; i < picsUrlList.size(); i ++) {
						NetworkImageView img = new NetworkImageView(home.getActivity());
						img.setDefaultImageResId(R.drawable.icon_banner_activity_no_img);
						img.setErrorImageResId(R.drawable.icon_banner_activity_no_img);
						img.setImageUrl(picsUrlList.get(i), NetworkManager.getInstance().getImageLoader());
						img.setScaleType(ImageView.ScaleType.CENTER_CROP);
						home.bannerViews.add(img);
					}
					home.loaded = true;
				}
				
			}
		}
		
		// 设置广告显示
		home.bannerPager = (ViewPager)home.findViewById2(R.id.view_pager_home_banner);
		// Reached even for a null or failed reply, with bannerViews and loaded left as they were.
		home.bannerPager.setAdapter(new BannerPagerAdapter(home));
		home.bannerPager.setOnPageChangeListener(new BannerPageChangeListener(home));
		
	}

}
