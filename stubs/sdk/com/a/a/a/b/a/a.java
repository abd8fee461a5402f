// Stand-in for the Aliyun OSS Android SDK 1.x (obfuscated as com.a.a.a.b.*): a.a is the token generator
// the app supplies; it signs a request description.
package com.a.a.a.b.a;

public abstract class a {
    /** Returns the authorization token "OSS accessKeyId:signature" for content, or null without keys. */
    public abstract String a(String content);
}
