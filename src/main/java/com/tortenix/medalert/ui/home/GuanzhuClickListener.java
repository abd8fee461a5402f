/*
 * Handles a banner tap. It first calls home.onStop(). Then, if the banner images have loaded, it
 * opens GranzhuFuwuHaoWebViewActivity with a fixed URL, title and share text; if they have not, it
 * shows the share popup.
 */
package com.tortenix.medalert.ui.home;

import android.content.Intent;
import android.view.View;

import com.tortenix.medalert.ui.activity.search.GranzhuFuwuHaoWebViewActivity;

class GuanzhuClickListener implements View.OnClickListener {

	final BannerPagerAdapter adapter;

	GuanzhuClickListener(BannerPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.home.onStop();

		if (adapter.home.loaded) {
			Intent intent = new Intent(adapter.home.getActivity(), GranzhuFuwuHaoWebViewActivity.class);
			// The same URL serves as both the page to load and the WeChat share link.
			intent.putExtra("appurl", "http://app.example/fuwuhaoguanzhu.html");
			intent.putExtra("title", "关注公众号【药品不良反应查询】");
			intent.putExtra("wechatShareUrl", "http://app.example/fuwuhaoguanzhu.html");
			intent.putExtra("shareSummary", "传播健康，码上赚钱！快快进入微信公众号，开启你的健康代言之旅吧！");
			
			adapter.home.startPageIntent(intent);
		} else {
			adapter.home.showSharePopup();
		}
	}

}
