/*
 * Final step of WeChat login, handling the answer to LoginActivity.bindWechatAccount. A null
 * result shows the network error. Status "ok" posts UserInfoChangedEvent and finishes. Any other
 * status toasts the server's message. The WeChat path never disables the login button or shows the
 * spinner, so nothing here needs restoring.
 */
package com.tortenix.medalert.ui.activity.login;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.util.ToastUtils;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.ui.event.UserInfoChangedEvent;

class WechatBindCallback implements ObjectCallback {
	final LoginActivity activity;

	WechatBindCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		if (result == null) {
			ToastUtils.showLongToast(activity.context,
					activity.getString(R.string.common_neterror));
		} else {
			UserEntity entity = (UserEntity) result;
			if ("ok".equals(entity.rsStatus)) {
				activity.postBusEvents(new UserInfoChangedEvent());
				activity.finish();
			} else {
				ToastUtils.showLongToast(activity.context, entity.errInfo.errMessage);
			}
		}
	}
}
