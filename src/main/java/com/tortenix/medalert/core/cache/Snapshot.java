package com.tortenix.medalert.core.cache;

import java.io.Closeable;
import java.io.InputStream;

/**
 * A snapshot of the values for an entry.
 */
public final class Snapshot implements Closeable {

    /**
     * Holds the streams opened for one key at sequenceNumber. close releases all of them, so call
     * it once every value is read.
     */
    final DiskLruCache cache;
    private final String key;
    private final long sequenceNumber;
    private final InputStream[] inputStreams;
    private final long[] lengths;

    Snapshot(DiskLruCache diskLruCache, String key, long sequenceNumber,
             InputStream[] inputStreams, long[] lengths) {
        this.cache = diskLruCache;
        this.key = key;
        this.sequenceNumber = sequenceNumber;
        this.inputStreams = inputStreams;
        this.lengths = lengths;
    }

    /**
     * Returns an unbuffered input stream to read the last committed value,
     * or null if no value has been committed.
     */
    public InputStream getInputStream(int index) {
        return inputStreams[index];
    }


    @Override
    public void close() {
        // Every stream is closed, including ones a caller already finished with.
        for (InputStream in : inputStreams) {
            IoUtils.closeQuietly(in);
        }
    }
}
