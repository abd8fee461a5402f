/*
 * Keeps the running Application in a static field set in onCreate; getInstance returns null until
 * the framework has called onCreate.
 */
package com.tortenix.medalert;

import android.app.Application;

public class MainApp extends Application {

    private static MainApp instance;

    public static MainApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
