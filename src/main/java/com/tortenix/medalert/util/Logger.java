/*
 * Wraps android.util.Log. Debug and info output depend on the public DEBUG switch, while errors
 * always log. A null message prints as "null", and debug and d are aliases of log.
 */
package com.tortenix.medalert.util;

import android.util.Log;

public class Logger {

    public static boolean DEBUG = true;

    public static void log(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
