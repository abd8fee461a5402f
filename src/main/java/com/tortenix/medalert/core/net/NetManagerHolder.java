/*
 * Holds the single NetManager, created when this class is first initialised.
 */
package com.tortenix.medalert.core.net;

class NetManagerHolder {
    static NetManager instance;

    NetManagerHolder() {
    }

    static {
        instance = new NetManager();
    }
}
