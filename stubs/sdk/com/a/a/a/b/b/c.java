// Stand-in for the Aliyun OSS Android SDK 1.x (obfuscated as com.a.a.a.b.*): b.c is the client config.
package com.a.a.a.b.b;

public class c {
    private int connectTimeout = 15000;
    private int socketTimeout = 15000;
    private int maxTasks = 5;

    /** Connect timeout in ms. */
    public void a(int ms) {
        connectTimeout = ms;
    }

    /** Socket (read) timeout in ms. */
    public void b(int ms) {
        socketTimeout = ms;
    }

    /** Most concurrent tasks. */
    public void c(int n) {
        maxTasks = n;
    }

    public int connectTimeout() {
        return connectTimeout;
    }

    public int socketTimeout() {
        return socketTimeout;
    }

    public int maxTasks() {
        return maxTasks;
    }
}
