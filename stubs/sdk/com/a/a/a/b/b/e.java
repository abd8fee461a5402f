// Stand-in for the Aliyun OSS Android SDK 1.x (obfuscated as com.a.a.a.b.*): b.e is the failure passed to upload callbacks.
package com.a.a.a.b.b;

public class e extends Exception {
    private final Exception cause;

    public e(String message, Exception cause) {
        super(message);
        this.cause = cause;
    }

    /** The underlying error, or null. */
    public Exception a() {
        return cause;
    }
}
