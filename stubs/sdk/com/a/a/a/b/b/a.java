// Stand-in for the Aliyun OSS Android SDK 1.x (obfuscated as com.a.a.a.b.*): b.a is the access control level.
package com.a.a.a.b.b;

public enum a {
    PRIVATE, PUBLIC_READ, PUBLIC_READ_WRITE
}
