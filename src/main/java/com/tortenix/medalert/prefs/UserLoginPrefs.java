/*
 * Keeps only the last login phone number in its own private file "userlogin.conf", separate from
 * the "user_phone" key in EaMobilePrefs, so the two values change independently. The lazily built
 * singleton uses MainApp's context and commits each save synchronously, and getUserPhone returns
 * "" when nothing is saved.
 */
package com.tortenix.medalert.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortenix.medalert.MainApp;

/**
 * app的偏好设置
 */
public class UserLoginPrefs {

    private final String fileName = "userlogin.conf";
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;
    private static UserLoginPrefs instance;

    private UserLoginPrefs(Context context) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static UserLoginPrefs getInstance() {
        if (instance == null) {
            synchronized (UserLoginPrefs.class) {
                if (instance == null) {
                    instance = new UserLoginPrefs(MainApp.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     *  保存用户登陆记录
     * @param value 手机号
     */
    public void saveUserPhone(String value) {
        editor.putString("user_phone", value).commit();
    }

    public String getUserPhone() {
        return prefs.getString("user_phone", "");
    }

}
