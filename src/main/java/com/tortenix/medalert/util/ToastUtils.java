/*
 * Shows short or long toasts from text or from a string resource. Only showToastForced remembers
 * its toast, in a static field shared by all callers.
 */
package com.tortenix.medalert.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast lastToast;

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showResToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /** Replaces the toast this method showed last instead of queueing behind it. */
    public static void showToastForced(Context context, String msg, boolean isShort) {
        // Cancelling the previous forced toast lets the new text appear at once. Toasts from the
        // other methods are not tracked and still queue.
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(context, msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        lastToast.show();
    }
}
