// Stand-in for the Tencent XG push SDK's XGPushManager (com.tencent.android.tpush); only the members the app calls.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class XGPushManager {

    /** Intent extra carrying a clicked notification's custom content (JSON), as the push service would deliver it. */
    public static final String EXTRA_CUSTOM_CONTENT = "xg_custom_content";

    /** Registers the device under account; the stand-in answers at once with success and a token. */
    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        if (callback != null) {
            // The callback runs before registerPush returns, unlike the SDK, which calls back
            // after its server answers.
            callback.onSuccess("xg-" + account, 0);
        }
    }

    /** The click result when the activity was opened from a notification (once), else null. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_CUSTOM_CONTENT)) {
            return null;
        }
        String content = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        intent.removeExtra(EXTRA_CUSTOM_CONTENT);
        return new XGPushClickedResult(content);
    }

    public static void onActivityStoped(Activity activity) {
    }
}
