/*
 * Handles the reply to a phone binding check. On "ok" it posts HideEvent, finishes
 * PhoneBindingActivity and shows a success toast; null or another status shows an error toast. On
 * every path the check button is then re-enabled and the loading bar hidden.
 */
package com.tortenix.medalert.ui.activity.me;

import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.UserEntity;
import com.tortenix.medalert.ui.event.HideEvent;
import com.tortenix.medalert.util.ToastUtils;

class PhoneBindingCheckCallback implements ObjectCallback {


    final
    PhoneBindingActivity activity;

    PhoneBindingCheckCallback(PhoneBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            ToastUtils.showLongToast(activity.context, activity.getString(R.string.common_neterror));
        } else {
            UserEntity entity = (UserEntity) result;
            if ("ok".equals(entity.rsStatus)) {
                // HideEvent is posted before finish(), while the activity is still running.
                activity.postBusEvents(new HideEvent());

                activity.finish();

                ToastUtils.showLongToast(activity.context, "绑定成功");
            } else {
                ToastUtils.showLongToast(activity.context, entity.errInfo.errMessage);
            }
        }
        // These two lines run after every branch, including after finish(), so the button and
        // spinner are reset whatever the result.
        activity.findViewById(R.id.btn_binding_check).setEnabled(true);
        activity.findViewById(R.id.pb_loading).setVisibility(View.GONE);
    }
}
