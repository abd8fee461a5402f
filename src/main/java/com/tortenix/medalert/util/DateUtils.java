/*
 * Formats epoch milliseconds with a given pattern in the device's time zone. Each call uses a
 * fresh SimpleDateFormat, so calls from several threads never share a formatter.
 */
package com.tortenix.medalert.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
