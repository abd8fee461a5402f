/*
 * Shows the rl_me_wydy row and the iv_me_wydy_line view when the button-info reply allows it. A
 * null reply, a missing "rsStatus" or a status other than "ok" leaves the layout untouched.
 */
package com.tortenix.medalert.ui.home;

import android.view.View;
import android.widget.TextView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/** 五点一刻的回调 */
class WydyButtonCallback implements ObjectCallback {
    final MeFragment fragment;

    WydyButtonCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object result) {
        if (result != null) {
            Map<String, Object> resultMap = (HashMap<String, Object>) result;
            if (resultMap.containsKey("rsStatus")) {
                if ("ok".equals(resultMap.get("rsStatus").toString())) {
                    // "appBtnDisplayFlg" must equal "1" for the row to show; any other value
                    // changes nothing.
                    String wydyStatus = ((Map<String, Object>) resultMap.get("data")).get("appBtnDisplayFlg").toString();
                    if ("1".equals(wydyStatus)) {
                        fragment.findViewById(R.id.rl_me_wydy).setVisibility(View.VISIBLE);
                        fragment.findViewById(R.id.iv_me_wydy_line).setVisibility(View.VISIBLE);
                        
                        // A blank "appBtnName" keeps the label already in tv_me_wydy; otherwise
                        // the server's name replaces it.
                        if(!StringUtils.isBlank(((Map<String, Object>) resultMap.get("data")).get("appBtnName").toString())){
                            ((TextView)fragment.findViewById(R.id.tv_me_wydy)).setText(((Map<String, Object>) resultMap.get("data")).get("appBtnName").toString());
                        }
                    }
                }
            }

        }
    }
}
