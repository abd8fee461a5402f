package com.tortenix.medalert.core.net;

import android.text.TextUtils;

import com.tortenix.medalert.MainApp;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;

public class RequestQueueManager {
    private RequestQueue queue;
    private MainApp queueApp;

    RequestQueueManager() {

    }

    public static RequestQueueManager getInstance() {
        return RequestQueueManagerHolder.instance;
    }

    public <T> void addToQueue(Request<T> req, String tag) {
        String tagString;
        // An empty or null tag falls back to "NetRequestQueue". GsonRequest keeps the tag as its
        // log tag.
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
        // The queue is created on first use with the MainApp context, and anew for a new MainApp
        // (under Robolectric each test has one; a request whose delivery was dropped with the old
        // main looper never finishes and would hold back every later request with its URL).
        if (this.queue == null || this.queueApp != MainApp.getInstance()) {
            this.queueApp = MainApp.getInstance();
            this.queue = Volley.newRequestQueue(this.queueApp);
        }
        return this.queue;
    }
}
