// Stand-in for the Aliyun OSS Android SDK 1.x (obfuscated as com.a.a.a.b.*): c.d is a bucket.
package com.a.a.a.b.c;

import com.a.a.a.b.b_2;

public class d {
    final b_2 service;
    final String name;

    public d(b_2 service, String name) {
        this.service = service;
        this.name = name;
    }
}
