/*
 * Owns the application's single Volley RequestQueue, creating it on first use with the application
 * context. It queues each request under a tag.
 */
package com.tortenix.medalert.core.net;

import android.text.TextUtils;

import com.tortenix.medalert.MainApp;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;

public class RequestQueueManager {
    private RequestQueue queue;

    RequestQueueManager() {

    }

    public static RequestQueueManager getInstance() {
        return RequestQueueManagerHolder.instance;
    }

    public <T> void addToQueue(Request<T> req, String tag) {
        String tagString;
        // A null or empty tag becomes "NetRequestQueue", so every queued request gets a tag.
        if (TextUtils.isEmpty(tag)) {
            tagString = "NetRequestQueue";
        } else {
            tagString = tag;
        }
        req.setTag(tagString);
        VolleyLog.d("Adding request to queue: %s", req.getUrl());
        getQueue().add(req);
    }

    public RequestQueue getQueue() {
        if (this.queue == null) {
            // The queue is created on the first addToQueue or getQueue call, not when the manager
            // is built.
            this.queue = Volley.newRequestQueue(MainApp.getInstance());
        }
        return this.queue;
    }
}
