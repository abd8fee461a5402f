/*
 * Static lookups of device identifiers and build details. All of them go through the application
 * instance from MainApp, so none needs a caller's context.
 */
package com.tortenix.medalert.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tortenix.medalert.MainApp;

public class DeviceUtils {

    /** The phone's device id, or the Android id where the system withholds it. */
    public static String getImei() {
        String id = null;
        // Any exception from the lookup, such as a withheld permission, is logged and leaves id
        // null. A null id then falls back to the Android id, just as a blank id does.
        try {
            TelephonyManager tm = (TelephonyManager) MainApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            id = tm.getDeviceId();
        } catch (Exception e) {
            Logger.log("DeviceUtils", "getDeviceId: " + e);
        }
        return StringUtils.isBlank(id) ? getAppKey() : id;
    }

    public static String getAppKey() {
        return Settings.Secure.getString(MainApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBuildFingerprint() {
        return Build.FINGERPRINT;
    }

    public static String getWifiMacAddress() {
        WifiManager wm = (WifiManager) MainApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Null when there is no Wi-Fi manager or no connection info.
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    public static String getDeviceInfo() {
        // The parts are joined with spaces, as in "<manufacturer> <model> Android 9 SDK 28".
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE + " SDK " + Build.VERSION.SDK_INT;
    }
}
