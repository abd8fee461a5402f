/*
 * Handles a tap in the share dialog. The item's shareType picks a WeChat session or timeline
 * share, which runs only when home.shareInfo is set, and the dialog closes for every item.
 */
package com.tortenix.medalert.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tortenix.medalert.ui.adapter3.WechatShareItem;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

	final HomeFragment home;

	CategoryItemClickListener(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is fetched by the row id cast to int, not by position.
		WechatShareItem item = (WechatShareItem) home.shareAdapter.getItem((int)id);
		switch (item.shareType) {
			case SendMessageToWX.Req.WXSceneSession: {
				if (home.shareInfo != null) {
					home.shareToWechat(SendMessageToWX.Req.WXSceneSession);
				}
				break;
			}
			case SendMessageToWX.Req.WXSceneTimeline: {
				if (home.shareInfo != null) {
					home.shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
				}
				break;
			}
		}
		home.shareDialog.dismiss();		
	}

}
