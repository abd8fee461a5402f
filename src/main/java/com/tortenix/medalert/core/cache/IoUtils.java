/*
 * Provides one static helper that closes any Closeable and swallows every exception, so cleanup in
 * finally blocks never throws.
 */
package com.tortenix.medalert.core.cache;

import java.io.Closeable;

final class IoUtils {
    private IoUtils() {
    }

    /** Closes the stream, ignoring null and any error. */
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
