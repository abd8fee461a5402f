package com.tortenix.medalert.ui.activity.me;

import android.view.View;
import android.widget.AdapterView;

import com.tortenix.medalert.ui.adapter3.WechatShareItem;

class CreateQrCodeItemClickListener implements AdapterView.OnItemClickListener {
    final CreateQrCodeActivity activity;
    CreateQrCodeItemClickListener(CreateQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WechatShareItem item = (WechatShareItem) activity.shareAdapter.getItem((int) id);
        // shareType 0 or 1 is passed straight through to shareToWeChat. Any other type shares
        // nothing.
        switch (item.shareType) {
            case 0:
                activity.shareToWeChat(0);
                break;
            case 1:
                activity.shareToWeChat(1);
                break;
        }
        // The popup is dismissed for every item click.
        activity.sharePopup.dismiss();
    }
}
