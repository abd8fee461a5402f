/*
 * Turns the channel-share reply into navigation. On "ok" it packs the share URL, unionid, nickname
 * and avatar URL into an Intent for CreateQrCodeActivity and starts it through the fragment. On
 * failure it routes by error code to the binding dialog, a one-button message dialog or a toast.
 */
package com.tortenix.medalert.ui.home;

import android.content.Intent;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.ChannelShareEntity;
import com.tortenix.medalert.ui.activity.me.CreateQrCodeActivity;
import com.tortenix.medalert.util.ToastUtils;

/** 五点一刻二维码的回调 */
class ChannelShareCallback implements ObjectCallback {
    final MeFragment fragment;

    ChannelShareCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            ToastUtils.showLongToast(fragment.getActivity(), fragment.getString(R.string.common_neterror));
            return;
        }
        // The cast expects the reply to requestChannelShare to be a ChannelShareEntity; any other
        // type throws ClassCastException here.
        ChannelShareEntity channelEntity = (ChannelShareEntity) result;
        //rsStatus  ok/ng   ok处理
        if ("ok".equals(channelEntity.rsStatus)) {
            //获得一系列参数，跳转至二维码生成页面
            Intent intent = new Intent(fragment.getActivity(), CreateQrCodeActivity.class);
            //进入二维码页面
            intent.putExtra("url", channelEntity.data.shareUrl);
            // The unionid travels under the key "strUrlParameter", so the receiving page must read
            // that key rather than "unionid".
            intent.putExtra("strUrlParameter", channelEntity.data.unionid);
            intent.putExtra("nickname", channelEntity.data.nickname);
            intent.putExtra("headimgurl",channelEntity.data.headimgurl);
            
            // startPageIntent is the fragment's own navigation helper, used the same way for the
            // points page.
            fragment.startPageIntent(intent);
        } else {
            //判断错误信息，toast、弹框、绑定
            if ("551".equals(channelEntity.errInfo.errCode)) {
                //点击“取消”关闭，点击“确定”弹出绑定框
                fragment.showBindWechatDialog();
                
            } else if ("555".equals(channelEntity.errInfo.errCode)
                    || "557".equals(channelEntity.errInfo.errCode)
                    || "559".equals(channelEntity.errInfo.errCode)
                    || "560".equals(channelEntity.errInfo.errCode)) {
                //弹框提示错误信息
                fragment.showMessageDialog(channelEntity.errInfo.errMessage);
            } else {
                //toast提示错误信息
                ToastUtils.showLongToast(fragment.getActivity(), channelEntity.errInfo.errMessage);
                
            }
        }
    }
}
