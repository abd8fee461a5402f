/*
 * Returns the screen's width and height in pixels from the resources' display metrics, taken from
 * MainApp.getInstance() or from a Context the caller passes.
 */
package com.tortenix.medalert.util;

import android.content.Context;

import com.tortenix.medalert.MainApp;

public class DisplayUtils {

    public static int getScreenWidth() {
        return MainApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MainApp.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
