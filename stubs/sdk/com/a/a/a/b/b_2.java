// Stand-in for the Aliyun OSS Android SDK 1.x (obfuscated as com.a.a.a.b.*): b_2 is the OSS service
// (context, token generator, host, clock, default ACL, client config; hands out buckets and objects).
package com.a.a.a.b;

import android.content.Context;

public class b_2 {
    Context context;
    com.a.a.a.b.a.a tokenGenerator;
    String host;
    long clockOffsetSec;
    com.a.a.a.b.b.a acl;
    com.a.a.a.b.b.c config = new com.a.a.a.b.b.c();

    b_2() {
    }

    public void a(Context context) {
        this.context = context;
    }

    public void a(com.a.a.a.b.a.a tokenGenerator) {
        this.tokenGenerator = tokenGenerator;
    }

    /** The storage host, e.g. http://host:port/oss. */
    public void b(String host) {
        this.host = host;
    }

    /** The server's current time in epoch seconds, used for expiries. */
    public void a(long epochSec) {
        this.clockOffsetSec = epochSec - System.currentTimeMillis() / 1000;
    }

    public void a(com.a.a.a.b.b.a acl) {
        this.acl = acl;
    }

    public void a(com.a.a.a.b.b.c config) {
        this.config = config;
    }

    public com.a.a.a.b.c.d a(String bucketName) {
        return new com.a.a.a.b.c.d(this, bucketName);
    }

    public com.a.a.a.b.c.e a(com.a.a.a.b.c.d bucket, String key) {
        return new com.a.a.a.b.c.e(this, bucket, key);
    }

    /** Public URL of an object: host/bucket/key. */
    public String objectUrl(String bucketName, String key) {
        return host + (host.endsWith("/") ? "" : "/") + bucketName + "/" + key;
    }

    public long nowSec() {
        return System.currentTimeMillis() / 1000 + clockOffsetSec;
    }

    public com.a.a.a.b.a.a tokenGenerator() {
        return tokenGenerator;
    }

    public com.a.a.a.b.b.c config() {
        return config;
    }
}
