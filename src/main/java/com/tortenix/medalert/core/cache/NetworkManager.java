/*
 * A lazily built singleton that wires Volley's ImageLoader to the shared request queue from
 * NetManager, with a DiskLruImageCache as its image cache.
 */
package com.tortenix.medalert.core.cache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.tortenix.medalert.core.net.NetManager;

public class NetworkManager {

    private RequestQueue requestQueue;
    private DiskLruImageCache imageCache;
    private ImageLoader imageLoader;

    private static NetworkManager instance = null;

    private NetworkManager() {
        requestQueue = NetManager.getInstance().getRequestQueue();
        imageCache = new DiskLruImageCache();
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    public static NetworkManager getInstance() {
        // The first call builds the instance, and every later call returns that same one.
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
