/*
 * Handles the server reply to a WeChat binding request for MeFragment. A null reply shows the
 * network-error toast. An "ok" status confirms the binding, moves on to the QR-code flow and posts
 * a user-info change. Any other status shows either the server's message or a retry prompt.
 */
package com.tortenix.medalert.ui.home;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.ui.event.UserInfoChangedEvent;
import com.tortenix.medalert.ui.mine.ErrorMessages;
import com.tortenix.medalert.util.ToastUtils;

/** 微信绑定回调 */
class BindWechatCallback implements ObjectCallback {
    final MeFragment fragment;

    BindWechatCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // A null result counts as a network failure and is checked before any cast.
        if (result == null) {
            ToastUtils.showLongToast(fragment.getActivity(), fragment.getString(R.string.common_neterror));
            return;
        }
        UserEntity userEntity = (UserEntity) result;
        //rsStatus  ok/ng   ok处理
        if ("ok".equals(userEntity.rsStatus)) {
            //显示绑定成功
            ToastUtils.showLongToast(fragment.getActivity(), "绑定成功");
            fragment.openQrCodePage();
            // Posting UserInfoChangedEvent makes MeFragment redraw its header through
            // updateUserView.
            fragment.postEvents(new UserInfoChangedEvent());
        } else {
            // Error code "511" shows the server's own text; every other code offers to retry the
            // binding.
            if ("511".equals(userEntity.errInfo.errCode)) {
                //弹框提示错误信息
                fragment.showMessageDialog(userEntity.errInfo.errMessage);
                
            } else {
                //绑定失败，弹框询问是否重新绑定
                fragment.showRetryDialog("绑定", ErrorMessages.DEFAULT_ERROR);
            }
        }
    }
}
