/*
 * Second step of a photo upload. When the storage upload returns an object key, that key is sent
 * as photoPath in a profile update for the logged-in phone, and the update reply goes to
 * ModifyInfoCallback. A null key ends the flow: the progress indicator is hidden and an
 * upload-error toast is shown.
 */
package com.tortenix.medalert.ui.activity.me;

import java.util.HashMap;
import java.util.Map;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.util.ToastUtils;

class MeOssUploadCallback implements ObjectCallback {
    final MeActivity activity;

    MeOssUploadCallback(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object key) {
        if (null == key) {
            activity.hideProgress();
            ToastUtils.showLongToast(activity.context, "上传图片到OSS异常");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("photoPath", key.toString());
            activity.userApi.requestUserUpdate(activity.app.getUserPhone(), params, new ModifyInfoCallback(this));
        }
    }

}
