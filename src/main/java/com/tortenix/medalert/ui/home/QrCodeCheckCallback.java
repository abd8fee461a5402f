/*
 * Reads the QR-code check reply as a map. "ok" goes on to openQrCodePage. "ng" with error code
 * 555, 557 or 559 shows the server message in a one-button dialog. Any other status toasts the
 * message from errInfo.
 */
package com.tortenix.medalert.ui.home;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/** 五点一刻二维码信息回调 */
class QrCodeCheckCallback implements ObjectCallback {
    final MeFragment fragment;

    QrCodeCheckCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object result) {
        // A null reply means a network error, and processing stops here.
        if (result == null) {
            ToastUtils.showLongToast(fragment.getActivity(), fragment.getString(R.string.common_neterror));
            return;
        }

        Map<String, Object> resultMap = (HashMap<String, Object>) result;

        // A reply without a "rsStatus" key is ignored entirely.
        if (resultMap.containsKey("rsStatus")) {
            if ("ok".equals(resultMap.get("rsStatus").toString())) {
                //此处跳转二维码页面
                fragment.openQrCodePage();
            } else if ("ng".equals(resultMap.get("rsStatus").toString())) {
                // errInfo is fetched again for each comparison; an "ng" reply with any other code
                // shows nothing.
                if ("555".equals(((Map<String, Object>) resultMap.get("errInfo")).get("errCode").toString())
                        || "557".equals(((Map<String, Object>) resultMap.get("errInfo")).get("errCode").toString())
                        || "559".equals(((Map<String, Object>) resultMap.get("errInfo")).get("errCode").toString())
                ) {
                    //弹框提示错误信息
                    fragment.showMessageDialog(((Map<String, Object>) resultMap.get("errInfo")).get("errMessage").toString());
                    
                }
            } else {
                //toast提示错误信息
                ToastUtils.showLongToast(fragment.getActivity(), ((Map<String, Object>) resultMap.get("errInfo")).get("errMessage").toString());
                
            }
        }
    }
}
