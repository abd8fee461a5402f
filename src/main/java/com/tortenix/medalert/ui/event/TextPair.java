/*
 * Holds two public strings, first and second, both null until set.
 */
package com.tortenix.medalert.ui.event;

public class TextPair {
    public String first;
    public String second;
}
