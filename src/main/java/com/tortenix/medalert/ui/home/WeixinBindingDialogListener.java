/*
 * Button listener for the prompt from showBindWechatDialog. Every click dismisses it, and button
 * code 54321 also starts WeChat authorization through bindWeixin.
 */
package com.tortenix.medalert.ui.home;

import android.content.DialogInterface;

/** “绑定微信信息”的弹出框 */
class WeixinBindingDialogListener implements DialogInterface.OnClickListener {
    final MeFragment fragment;

    WeixinBindingDialogListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        //若为取消键，单纯关闭弹出框   没有任何动作
        switch (which) {
            case 54321:
                //弹出微信授权框
                fragment.bindWeixin();
                break;
            default:
                break;
        }
    }
}
