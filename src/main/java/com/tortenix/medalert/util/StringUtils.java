/*
 * Null-safe string checks and edits. isEmpty counts spaces as content, while isBlank does not.
 */
package com.tortenix.medalert.util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isSame(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean contains(CharSequence s, CharSequence part) {
        // False when either side is null.
        return s != null && part != null && s.toString().contains(part);
    }

    public static String removeAll(String s, String part) {
        return s == null ? null : s.replace(part, "");
    }

    /** 138****1234 */
    public static String maskPhone(String phone) {
        // Strings shorter than 7 characters come back unchanged. At exactly 7, "1234567" gives
        // "123****4567", which hides nothing.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
