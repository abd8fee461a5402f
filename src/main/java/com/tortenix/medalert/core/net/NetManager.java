/*
 * Single entry point for sending Volley requests. It hands each request to RequestQueueManager
 * with a tag and, in debug builds, logs the URL and body parameters of a GsonRequest.
 */
package com.tortenix.medalert.core.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.tortenix.medalert.util.Logger;

public class NetManager {
    private RequestQueueManager queueManager;

    NetManager() {
        this.queueManager = RequestQueueManager.getInstance();
    }

    public static NetManager getInstance() {
        return NetManagerHolder.instance;
    }

    public <T> void addRequest(Request<T> req, String tag) {
        if (this.queueManager != null) {
            this.queueManager.addToQueue(req, tag);
        }
        try {
            // Logging runs after queuing. A request that is not a GsonRequest, or that has null
            // parameters, only loses its log line.
            if (Logger.DEBUG) {
                GsonRequest<T> gsonRequest = (GsonRequest<T>) req;
                Logger.d("NetManager", "url=[ " + gsonRequest.getUrl() + " ]" + "  params= [" + gsonRequest.getRequestParams().toString() + " ]");
            }
        } catch (Exception ignored) {
            // Debug logging only; failures are ignored.
        }
    }

    public RequestQueue getRequestQueue() {
        return this.queueManager.getQueue();
    }
}
