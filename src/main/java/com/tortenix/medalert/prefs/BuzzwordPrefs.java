/*
 * Keeps a list of buzzwords in the private preferences file "buzzword.conf" as one JSON string
 * under "buzzwordlist". The lazily created singleton uses the application context from MainApp and
 * holds one shared editor, and each save commits synchronously.
 */
package com.tortenix.medalert.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortenix.medalert.MainApp;
import com.tortenix.medalert.util.GsonUtils;
import com.tortenix.medalert.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 流行词的sp存储
 */
public class BuzzwordPrefs {
    private final String fileName = "buzzword.conf";
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;
    private static BuzzwordPrefs instance;

    private BuzzwordPrefs(Context context) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static BuzzwordPrefs getInstance() {
        if (instance == null) {
            synchronized (BuzzwordPrefs.class) {
                if (instance == null) {
                    instance = new BuzzwordPrefs(MainApp.getInstance());
                }
            }
        }
        return instance;
    }


    /**
     * 保存流行词
     *
     * @param value 流行词列表
     */
    public void saveBuzzwords(List<String> value) {
        // Gson turns the list into a JSON array string; saving replaces any earlier list as a
        // whole.
        editor.putString("buzzwordlist", GsonUtils.toJson(value)).commit();
    }

    /**
     * 得到流行词
     * @return 流行词列表，未保存时为null
     */
    public List<String> getBuzzwords() {
        String buzzwordlist = prefs.getString("buzzwordlist", null);
        List<String> buzzwords = null;
        // Returns null when nothing is stored or the string is blank; otherwise it returns a new
        // ArrayList, so callers may modify it.
        if (!StringUtils.isBlank(buzzwordlist)) {
            String[] buzzwordlists = GsonUtils.fromJson(buzzwordlist, String[].class);
            buzzwords = new ArrayList<String>(Arrays.asList(buzzwordlists));
        }
        return buzzwords;
    }

}
