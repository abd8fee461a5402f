package com.tortenix.medalert.core.cache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Edits the values for an entry.
 **/
public final class Editor {

    final Entry entry;
    final boolean[] written;
    final DiskLruCache cache;
    boolean hasErrors;
    private boolean committed;

    /**
     * written is allocated only for entries never published. For readable entries it stays null
     * and is never indexed.
     */
    Editor(DiskLruCache diskLruCache, Entry entry) {
        this.cache = diskLruCache;
        this.entry = entry;
        boolean[] alias;
        if (entry.readable) {
            alias = null;
        } else {
            alias = new boolean[diskLruCache.valueCount];
        }
        written = alias;
    }

    /**
     * Returns an unbuffered output stream to write the value at {@code index}. If the underlying
     * output stream encounters errors when writing to the filesystem, this edit will be aborted
     * when {@link #commit} is called. The returned output stream does not throw IOExceptions.
     */
    public OutputStream newOutputStream(int index) {
        synchronized (cache) {
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            // Per-value flags only matter for a first publish.
            if (!entry.readable) {
                written[index] = true;
            }
            // Writes go to the .tmp file, leaving the clean file readable until the edit
            // completes.
            File file = entry.dirtyFile(index);
            FileOutputStream fileOutputStream;
            try {
                fileOutputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                // The cache directory may have been removed. Recreate it and retry once.
                cache.directory.mkdirs();
                try {
                    fileOutputStream = new FileOutputStream(file);
                } catch (FileNotFoundException e2) {
                    // If the file still cannot be opened, writes to this value are silently
                    // discarded.
                    return DiskLruCache.NULL_OUTPUT_STREAM;
                }
            }
            return new FaultHidingOutputStream(this, fileOutputStream);
        }
    }

    /**
     * Commits this edit so it is visible to readers.  This releases the
     * edit lock so another edit may be started on the same key.
     */
    public void commit() throws IOException {
        // An I/O error while writing makes the edit fail. The key is then removed, because its old
        // value can no longer be relied on.
        if (hasErrors) {
            DiskLruCache.completeEdit(cache, this, false);
            cache.remove(entry.key); // The previous entry is stale.
        } else {
            DiskLruCache.completeEdit(cache, this, true);
        }
        // Set for both outcomes.
        committed = true;
    }

    /**
     * Aborts this edit. This releases the edit lock so another edit may be
     * started on the same key.
     */
    public void abort() throws IOException {
        DiskLruCache.completeEdit(cache, this, false);
    }

}
