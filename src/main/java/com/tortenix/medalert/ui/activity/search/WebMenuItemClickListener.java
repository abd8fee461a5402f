package com.tortenix.medalert.ui.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.tortenix.medalert.ui.adapter3.WechatShareItem;

/**
 * Handles a tap in the share menu. It finds the share item by the row id cast to int. Share types
 * 0 and 1 are passed unchanged to shareToWeChat, and the screen then finishes. The share popup is
 * dismissed after the switch for every item, including after finish; any other share type only
 * closes the popup.
 */
class WebMenuItemClickListener implements AdapterView.OnItemClickListener {
  final GranzhuFuwuHaoWebViewActivity activity;

  WebMenuItemClickListener(GranzhuFuwuHaoWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    WechatShareItem item = (WechatShareItem)this.activity.shareAdapter.getItem((int) id);
    switch(item.shareType) {
      case 0:
        this.activity.shareToWeChat(0);
        this.activity.finish();
        break;
      case 1:
        this.activity.shareToWeChat(1);
        this.activity.finish();
    }

    this.activity.sharePopup.dismiss();
  }
}
