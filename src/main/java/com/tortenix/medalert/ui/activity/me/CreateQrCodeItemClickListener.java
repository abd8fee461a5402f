/*
 * Turns a tap in the share popup of CreateQrCodeActivity into a WeChat share. The tapped
 * WechatShareItem's shareType picks the scene passed to shareToWeChat. The popup is dismissed
 * after the switch, whatever the type was.
 */
package com.tortenix.medalert.ui.activity.me;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tortenix.medalert.ui.adapter3.WechatShareItem;

class CreateQrCodeItemClickListener implements AdapterView.OnItemClickListener {
    final CreateQrCodeActivity activity;
    CreateQrCodeItemClickListener(CreateQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is fetched by the row id cast to int rather than by position, so the adapter's
        // ids must be usable as item indexes.
        WechatShareItem item = (WechatShareItem) activity.shareAdapter.getItem((int) id);
        // A session or timeline shareType is handed to shareToWeChat as is. Any other type shares
        // nothing.
        switch (item.shareType) {
            case SendMessageToWX.Req.WXSceneSession:
                activity.shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                break;
            case SendMessageToWX.Req.WXSceneTimeline:
                activity.shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                break;
        }
        // This runs after the switch, so the popup also closes when no share was started.
        activity.sharePopup.dismiss();
    }
}
