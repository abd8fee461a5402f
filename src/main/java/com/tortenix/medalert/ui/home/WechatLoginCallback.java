/*
 * Receives the WeChat user-info reply. On "ok" it forwards the data map to submitBinding and saves
 * its "headimgurl" in the session, where updateUserView uses it as the fallback avatar. Otherwise
 * it toasts a state error.
 */
package com.tortenix.medalert.ui.home;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/** 微信登录的回调 */
class WechatLoginCallback implements ObjectCallback {
    final MeFragment fragment;

    WechatLoginCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object result) {
        if (result == null) {
            ToastUtils.showLongToast(fragment.getActivity(), fragment.getString(R.string.common_neterror));
            return;
        }
        Map<String, Object> resultMap = (HashMap<String, Object>) result;

        // A missing "rsStatus" key or any value other than "ok" leads to the error toast.
        if (resultMap.containsKey("rsStatus") && "ok".equals(resultMap.get("rsStatus").toString())) {
            Map<String, Object> dataMap = (Map<String, Object>) resultMap.get("data");
            
            //提交绑定信息，并保存微信头像地址
            fragment.submitBinding(dataMap);
            // The binding request is sent before the avatar URL is saved; both read the same
            // dataMap.
            fragment.userSession.saveThirdPartyLoginPhotoPath((String) dataMap.get("headimgurl"));
        } else {
            ToastUtils.showLongToast(fragment.getActivity(), fragment.getString(R.string.wechat_login_errcode_state_error));
        }
    }
}
