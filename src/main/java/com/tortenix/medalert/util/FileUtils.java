/*
 * Places files under the app's external files directory, or under internal files when external
 * storage is unavailable, and creates directories as needed.
 */
package com.tortenix.medalert.util;

import java.io.File;

import com.tortenix.medalert.MainApp;

public class FileUtils {

    private static File appDir() {
        File dir = MainApp.getInstance().getExternalFilesDir(null);
        if (dir == null) {
            dir = MainApp.getInstance().getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }

    /** A file (or directory) named name in the app's storage. */
    public static File getOtherFile(String name) {
        return new File(appDir(), name);
    }

    public static File getApkFile(String name) {
        // Apk files go in their own "apk" subfolder, which is created on each call.
        File dir = new File(appDir(), "apk");
        dir.mkdirs();
        return new File(dir, name);
    }

    /** The extension without the dot, or "" when there is none. */
    public static String getFileExtension(String path) {
        // A dot before the last slash belongs to a folder name: "a.b/file" gives "" and
        // "photo.jpg" gives "jpg".
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1) : "";
    }

    /** The last path segment of a url, without its query. */
    public static String getFileName(String url) {
        String name = url;
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        // "a/b/app.apk?v=2" gives "app.apk". With no slash, everything before the query is
        // returned.
        return name.substring(name.lastIndexOf('/') + 1);
    }
}
