/*
 * Lazily creates one holder whose constructor builds and configures a client once; getClient
 * returns that same client afterwards. getInstance locks on EaMobilePrefs.class, sharing that
 * monitor with EaMobilePrefs.getInstance.
 */
package com.tortenix.medalert.prefs;

import com.a.a.a.b.b_2;
import com.a.a.a.b.c_2;
import com.tortenix.medalert.MainApp;
import com.tortenix.medalert.core.net.EnvConfig;

/**
 * 持有并初始化客户端的单例
 */
public class NetworkClientHolder {
    private static NetworkClientHolder instance;
    private b_2 client;

    private NetworkClientHolder() {
        initClient();
    }

    public static NetworkClientHolder getInstance() {
        if (instance == null) {
            synchronized (EaMobilePrefs.class) {
                if (instance == null) {
                    instance = new NetworkClientHolder();
                }
            }
        }
        return instance;
    }

    private void initClient() {
        client = c_2.a();
        client.a(MainApp.getInstance());
        // ClientTokenProvider is given this holder.
        client.a(new ClientTokenProvider(this));
        client.b(EnvConfig.getOssUrl());
        // Passes the current time in whole seconds, e.g. 1,700,000,000,123 ms becomes
        // 1,700,000,000.
        client.a(System.currentTimeMillis() / 1000);
        client.a(com.a.a.a.b.b.a.PRIVATE);
        com.a.a.a.b.b.c config = new com.a.a.a.b.b.c();
        config.a(15000);
        config.b(15000);
        config.c(50);
        client.a(config);
    }

    public b_2 getClient() {
        return client;
    }
}
