/*
 * Handles taps in the share popup of ResultWebViewActivity. A shareType of 0 or 1 is passed to
 * shareToWeChat and the activity finishes. Any other type only closes the popup, which is
 * dismissed in every case, after the finish call.
 */
package com.tortenix.medalert.ui.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.tortenix.medalert.ui.adapter3.WechatShareItem;

class ResultMenuItemClickListener implements AdapterView.OnItemClickListener {
	final ResultWebViewActivity activity;
	ResultMenuItemClickListener(ResultWebViewActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		WechatShareItem shareItem = (WechatShareItem) activity.shareAdapter.getItem((int) id);
		switch (shareItem.shareType) {
		case 0:
			activity.shareToWeChat(0);
			activity.finish();
			break;
		case 1:
			activity.shareToWeChat(1);
			activity.finish();
			break;
		}
		activity.sharePopup.dismiss();
	}
	
}
