/*
 * Holds a single shared US-ASCII Charset constant, and the class cannot be instantiated.
 */
package com.tortenix.medalert.core.cache;

import java.nio.charset.Charset;

/** Charset of the cache journal. */
final class Util {
    static final Charset US_ASCII = Charset.forName("US-ASCII");

    private Util() {
    }
}
