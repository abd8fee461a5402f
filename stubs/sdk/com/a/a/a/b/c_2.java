// Stand-in for the Aliyun OSS Android SDK 1.x (obfuscated as com.a.a.a.b.*): c_2 is the service factory.
package com.a.a.a.b;

public class c_2 {
    private static final b_2 SERVICE = new b_2();

    /** The shared OSS service. */
    public static b_2 a() {
        return SERVICE;
    }
}
