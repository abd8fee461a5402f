// Stand-in for the Aliyun OSS Android SDK 1.x (obfuscated as com.a.a.a.b.*): a.c is the upload callback.
package com.a.a.a.b.a;

public abstract class c {
    /** Upload of key finished. */
    public abstract void a(String key);

    /** cur of total bytes of key sent. */
    public abstract void a(String key, int cur, int total);

    /** Upload of key failed. */
    public abstract void a(String key, com.a.a.a.b.b.e e);
}
