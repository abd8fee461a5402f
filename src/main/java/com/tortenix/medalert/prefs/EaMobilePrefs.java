/*
 * Stores the signed-in user's profile values, tokens, storage keys and app flags in the private
 * file "eamobile.conf", one key per value. A lazily created singleton built from MainApp's context
 * owns the prefs and one shared editor, and each save commits synchronously. Getters fall back to
 * defaults when a key is absent: -1 for numeric ids and level, "" or null for strings depending on
 * the key, and true for first start. The ready flag lives only in memory.
 */
package com.tortenix.medalert.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortenix.medalert.MainApp;

import java.util.UUID;

/**
 * app的偏好设置
 */
public class EaMobilePrefs {

    private final String fileName = "eamobile.conf";
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;
    private static EaMobilePrefs instance;
    /**
     * volatile so a value set on one thread is seen by others; it is not persisted and starts as
     * false in each new process.
     */
    private volatile boolean ready = false;

    private EaMobilePrefs(Context context) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static EaMobilePrefs getInstance() {
        if (instance == null) {
            synchronized (EaMobilePrefs.class) {
                if (instance == null) {
                    instance = new EaMobilePrefs(MainApp.getInstance());
                }
            }
        }
        return instance;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * 保存用户id
     *
     * @param value
     */
    public void saveUserId(long value) {
        editor.putLong("user_id", value).commit();
    }

    public long getUserId() {
        // -1 means no user id has been saved; SearchHistoryPrefs builds its file name from this
        // value.
        return prefs.getLong("user_id", -1);
    }

    public void saveEmail(String value) {
        editor.putString("e_mail", value).commit();
    }

    public String getEmail() {
        return prefs.getString("e_mail", "");
    }

    public void saveUserName(String value) {
        editor.putString("user_name", value).commit();
    }

    public String getUserName() {
        // Returns null, not "", when unset, unlike email and phone.
        return prefs.getString("user_name", null);
    }

    public void saveGroupId(long value) {
        editor.putLong("group_id", value).commit();
    }

    public void saveWxId(long value) {
        editor.putLong("wxId", value).commit();
    }

    public long getWxId() {
        return prefs.getLong("wxId", -1);
    }

    public void saveUserPhone(String value) {
        editor.putString("user_phone", value).commit();
    }

    public String getUserPhone() {
        return prefs.getString("user_phone", "");
    }

    public void savePhotoPath(String value) {
        editor.putString("photo_path", value).commit();
    }

    public String getPhotoPath() {
        return prefs.getString("photo_path", "");
    }

    public void saveThirdPartyLoginPhotoPath(String value) {
        editor.putString("third_party_login_photo_path", value).commit();
    }

    public void saveFirstStartApp(boolean value) {
        editor.putBoolean("first_start_app", value).commit();
    }

    public boolean isFirstStartApp() {
        // Defaults to true, so a fresh install reads as first start until saveFirstStartApp(false)
        // is stored.
        return prefs.getBoolean("first_start_app", true);
    }

    public String getThirdPartyLoginPhotoPath() {
        return prefs.getString("third_party_login_photo_path", "");
    }

    public void saveUtoken(String value) {
        editor.putString("utoken", value).commit();
    }

    /**
     * Both tokens default to null, so callers can tell an absent token from an empty one.
     */
    public String getUtoken() {
        return prefs.getString("utoken", null);
    }

    public void saveDtoken(String value) {
        editor.putString("dtoken", value).commit();
    }

    public String getDtoken() {
        return prefs.getString("dtoken", null);
    }

    public void saveGoodField(String value) {
        editor.putString("goodField", value).commit();
    }

    public void saveUniversity(String value) {
        editor.putString("university", value).commit();
    }

    public void saveProfession(String value) {
        editor.putString("profession", value).commit();
    }

    public void saveLevel(long value) {
        editor.putLong("level", value).commit();
    }

    public long getLevel() {
        return prefs.getLong("level", -1);
    }

    public void saveOssAccessKey(String value) {
        editor.putString("oss_access_key", value).commit();
    }

    public String getOssAccessKey() {
        return prefs.getString("oss_access_key", "");
    }

    public void saveOssSecretKey(String value) {
        editor.putString("oss_secret_key", value).commit();
    }

    public String getOssSecretKey() {
        return prefs.getString("oss_secret_key", "");
    }
    /**
     * 保存新版本地址
     *
     * @param value
     */
    public void saveNewVersionUrl(String value) {
        // The key string "new_verison_url" must stay as written, or previously saved values will
        // no longer be found.
        editor.putString("new_verison_url", value).commit();
    }

    public String getNewVersionUrl() {
        return prefs.getString("new_verison_url", "");
    }

    /** The state sent with WeChat auth requests: a random value kept for this install. */
    public String getAuthState() {
        String state = prefs.getString("wx_auth_state", null);
        // On the first call, a random UUID without its four hyphens (32 hex characters) is
        // generated and committed; later calls return that stored value until the prefs are
        // cleared.
        if (state == null) {
            state = UUID.randomUUID().toString().replace("-", "");
            editor.putString("wx_auth_state", state).commit();
        }
        return state;
    }
}
