/*
 * Handles a tap in the share popup. It looks up the tapped item, sends a WeChat share when the
 * item's scene is friends chat or moments, and always closes the popup.
 */
package com.tortenix.medalert.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tortenix.medalert.ui.adapter3.WechatShareItem;

/** 微信分享弹出菜单的点击事件 */
class SharePopupItemClickListener implements AdapterView.OnItemClickListener {
    final MeFragment fragment;

    SharePopupItemClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is found by the row id cast to int, not by position.
        WechatShareItem shareItem = (WechatShareItem) fragment.shareAdapter.getItem((int) id);
        int scene = shareItem.shareType;
        switch (scene) {
            case SendMessageToWX.Req.WXSceneSession:
            case SendMessageToWX.Req.WXSceneTimeline:
                fragment.shareToWechat(scene);
                break;
            default:
                break;
        }
        // Runs for every tap, so the popup closes even when nothing was shared.
        fragment.sharePopup.dismiss();
    }
}
