/*
 * Handles a user info reply. A null reply shows the network error toast, a status other than "ok"
 * is dropped without any toast, and an "ok" status posts a UserInfoChangedEvent through
 * home.postEvents.
 */
package com.tortenix.medalert.ui.home;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.ui.event.UserInfoChangedEvent;
import com.tortenix.medalert.util.ToastUtils;

class UserInfoCallback implements ObjectCallback {

	final HomeFragment home;

	UserInfoCallback(HomeFragment home) {
		this.home = home;
	}

	@Override
	public void onResult(Object object) {
		if (object == null) {
			ToastUtils.showLongToast(home.getActivity(), home.getString(R.string.common_neterror));
			return;
		}
		UserEntity userEntity = (UserEntity)object;
		if ( !"ok".equals(userEntity.rsStatus)) {
			return;
		}
		// 通知用户信息已更新
		// Listeners learn of the update only when the status is "ok".
		home.postEvents(new UserInfoChangedEvent());
	}

}
