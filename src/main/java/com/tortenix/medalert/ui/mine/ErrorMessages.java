/*
 * One shared failure text, asking the user to retry later.
 */
package com.tortenix.medalert.ui.mine;

public class ErrorMessages {
    public static final String DEFAULT_ERROR = "操作失败，请稍后重试";
}
