/*
 * Holds the single RequestQueueManager, created when this class is first initialised.
 */
package com.tortenix.medalert.core.net;

class RequestQueueManagerHolder {
    static RequestQueueManager instance;

    RequestQueueManagerHolder() {
    }

    static {
        instance = new RequestQueueManager();
    }
}
