/*
 * Turns the reply to a user-info request made from MeFragment into either a network-error toast or
 * an event that the fragment posts.
 */
package com.tortenix.medalert.ui.home;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.ui.event.UserInfoChangedEvent;
import com.tortenix.medalert.util.ToastUtils;

/** 用户信息回调 */
class MeTabUserInfoCallback implements ObjectCallback {
    final MeFragment fragment;

    MeTabUserInfoCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // Nothing is drawn here. Success only posts UserInfoChangedEvent, whose handler redraws
        // from userSession. An "ng" reply is silent.
        if (result == null) {
            // A null result is treated as a failed request, and the callback ends after the toast.
            ToastUtils.showLongToast(fragment.getActivity(), fragment.getString(R.string.common_neterror));
            return;
        }
        // Any other result is cast straight to UserEntity, so a reply of another type throws
        // ClassCastException.
        UserEntity userEntity = (UserEntity) result;
        //rsStatus  ok/ng   ok处理
        if ("ok".equals(userEntity.rsStatus)) {
            fragment.postEvents(new UserInfoChangedEvent());
        }
    }
}
