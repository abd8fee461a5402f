/*
 * Turns WechatController's user-info reply into the next WeChat login step. The reply is read as a
 * map. Only when rsStatus is present and equals "ok" is its "data" map passed to
 * bindWechatAccount, and that map's headimgurl is stored as the third-party avatar path. A null
 * reply shows the network error, and any other status shows the WeChat state error.
 */
package com.tortenix.medalert.ui.activity.login;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class WechatLoginCallback implements ObjectCallback {
	final LoginActivity activity;

	WechatLoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result == null) {
			ToastUtils.showLongToast(activity.context,
					activity.getString(R.string.common_neterror));
		} else { // 获取用户信息
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (HashMap<String, Object>) result;
			// containsKey is tested first, so a reply without rsStatus takes the error branch.
			if (!(map.containsKey("rsStatus") && "ok".equals(map
					.get("rsStatus")
					.toString()))) {
				ToastUtils.showLongToast(activity.context,
						activity.getString(R.string.wechat_login_errcode_state_error));
			} else {// 请求登录
				@SuppressWarnings("unchecked")
				Map<String, Object> data = (Map<String, Object>) map
						.get("data");
				activity.bindWechatAccount(data);

				// The avatar is saved right after the bind request is sent, without waiting for
				// WechatBindCallback's outcome.
				String avatar = (String) data.get("headimgurl");
				activity.app.saveThirdPartyLoginPhotoPath(avatar);
			}
		}

	}
}
