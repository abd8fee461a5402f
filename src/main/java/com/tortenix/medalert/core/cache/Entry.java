package com.tortenix.medalert.core.cache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Metadata for one key. It holds valueCount lengths and derives file names from the key and a
 * value index.
 */
final class Entry {

    final String key;

    /**
     * Lengths of this entry's files.
     */
    final long[] lengths;

    /**
     * True if this entry has ever been published
     */
    boolean readable;

    /**
     * The ongoing edit or null if this entry is not being edited.
     */
    Editor currentEditor;

    /**
     * The sequence number of the most recently committed edit to this entry.
     */
    long sequenceNumber;
    final DiskLruCache cache;

    Entry(DiskLruCache diskLruCache, String key) {
        this.cache = diskLruCache;
        this.key = key;
        this.lengths = new long[cache.valueCount];
    }

    /**
     * Lets the cache set the lengths of an entry from journal values.
     */
    static void readLengths(Entry entry, String[] strings) throws IOException {
        entry.setLengths(strings);
    }

    /**
     * Set lengths using decimal numbers like "10123".
     */
    private void setLengths(String[] strings) throws IOException {
        // A journal line with the wrong number of lengths is rejected as corrupt.
        if (strings.length != cache.valueCount) {
            throw invalidLengths(strings);
        }

        try {
            // If a later value fails to parse, earlier slots are already overwritten.
            for (int i = 0; i < strings.length; i++) {
                lengths[i] = Long.parseLong(strings[i]);
            }
        } catch (NumberFormatException e) {
            throw invalidLengths(strings);
        }
    }

    /**
     * This throws itself, so callers' own throw statement is never reached.
     */
    private IOException invalidLengths(String[] strings) throws IOException {
        throw new IOException("unexpected journal line: " + Arrays.toString(strings));
    }

    public File cleanFile(int i) {
        return new File(cache.directory, key + "." + i);
    }

    /**
     * Each length gets a leading space. For example {10123, 0} gives " 10123 0".
     */
    public String getLengths() {
        StringBuilder result = new StringBuilder();
        for (long size : lengths) {
            result.append(' ').append(size);
        }
        return result.toString();
    }

    /**
     * For example, key "abc" and index 0 give "abc.0.tmp", while cleanFile gives "abc.0".
     */
    public File dirtyFile(int i) {
        return new File(cache.directory, key + "." + i + ".tmp");
    }
}
