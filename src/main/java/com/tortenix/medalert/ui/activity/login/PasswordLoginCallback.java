/*
 * Handles UserController's answer to a password login from LoginActivity. A null result shows the
 * common network error. A UserEntity with status "ok" posts UserInfoChangedEvent and finishes the
 * activity. Any other status toasts the server's message.
 */
package com.tortenix.medalert.ui.activity.login;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.util.ToastUtils;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.ui.event.UserInfoChangedEvent;

class PasswordLoginCallback implements ObjectCallback {
	final LoginActivity activity;

	PasswordLoginCallback(LoginActivity activity) {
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
				// This path returns early, so it restores the button and spinner itself instead of
				// reaching the shared restore below.
				ToastUtils.showLongToast(activity.context, entity.errInfo.errMessage);

				activity.findViewById(R.id.btn_login).setEnabled(true);
				activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);

				return;
			}
		}
		// Reached after a network error or a successful login, so the controls are usable again in
		// both cases.
		activity.findViewById(R.id.btn_login).setEnabled(true);
		activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);
	}
}
