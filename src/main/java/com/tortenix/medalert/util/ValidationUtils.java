/*
 * The rules are: phone is 11 digits starting with 1, password is 6 to 16 characters of any kind,
 * and code is 4 to 6 digits.
 */
package com.tortenix.medalert.util;

/** Each check returns "ok" or the message to show. */
public class ValidationUtils {

    public static String checkPhone(String phone) {
        if (StringUtils.isBlank(phone)) {
            return "请输入手机号";
        }
        if (!phone.matches("^1\\d{10}$")) {
            return "请输入正确的11位手机号";
        }
        return "ok";
    }

    public static String checkPassword(String password) {
        if (StringUtils.isEmpty(password)) {
            return "请输入密码";
        }
        if (password.length() < 6 || password.length() > 16) {
            return "密码长度应为6-16位";
        }
        return "ok";
    }

    public static String checkCode(String code) {
        if (StringUtils.isBlank(code)) {
            return "请输入验证码";
        }
        if (!code.matches("^\\d{4,6}$")) {
            return "验证码格式不正确";
        }
        return "ok";
    }

    /** EAN-13: 13 digits whose last digit is the check digit of the first 12. */
    public static String checkBarcode(String barcode) {
        if (barcode == null || !barcode.matches("^\\d{13}$")) {
            return "条形码为13或14位的数字，请确认后重新输入";
        }
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            int d = barcode.charAt(i) - '0';
            // Weights alternate 1 and 3, starting from the first digit.
            sum += (i % 2 == 0) ? d : d * 3;
        }
        // The check digit brings the sum up to a multiple of ten. For 4006381333931 the first
        // twelve digits sum to 89, and (10 - 9) % 10 = 1 matches the last digit.
        if ((10 - sum % 10) % 10 != barcode.charAt(12) - '0') {
            return "条形码校验失败，请确认后重新输入";
        }
        return "ok";
    }
}
