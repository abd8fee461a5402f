/*
 * Builds keys as folder/yyyyMMdd/ followed by 32 hex characters and ext, with the day taken in the
 * device's time zone. ext is appended as given, so pass it with its dot, for example ".png".
 */
package com.tortenix.medalert.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/** New unique OSS object keys, one folder per kind and day. */
public class PathUtils {

    private static String newKey(String folder, String ext) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return folder + "/" + day + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
    }

    public static String avatarPath(String ext) {
        return newKey("avatar", ext);
    }

    public static String drugBoxPath(String ext) {
        return newKey("drugbox", ext);
    }

    public static String feedbackPath(String ext) {
        return newKey("feedback", ext);
    }
}
