// Stand-in for the Tencent XG push SDK's XGPushBaseReceiver (com.tencent.android.tpush): the receiver apps extend.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    /** A pass-through message broadcast by the push service reaches onTextMessage. */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only pass-through messages reach a callback here, as empty ones; the SDK also routes
        // register, tag and notification broadcasts to the other callbacks.
        if ("com.tencent.android.tpush.action.PUSH_MESSAGE".equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage());
        }
    }

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
