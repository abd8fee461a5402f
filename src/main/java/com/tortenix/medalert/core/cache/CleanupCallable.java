/*
 * Trims a DiskLruCache to its size limit and rebuilds its journal when needed; it is packaged as a
 * Callable so an executor can run it.
 */
package com.tortenix.medalert.core.cache;

import java.io.IOException;
import java.util.concurrent.Callable;

class CleanupCallable implements Callable<Void> {

    final DiskLruCache cache;

    CleanupCallable(DiskLruCache diskLruCache) {
        cache = diskLruCache;
    }

    @Override
    public Void call() throws IOException {
        return this.runCleanup();
    }

    public Void runCleanup() throws IOException {
        synchronized (cache) {
            if (cache.journalWriter != null) {
                cache.trimToSize();
                if (cache.journalRebuildRequired()) {
                    cache.rebuildJournal();
                    // Reset because the freshly rebuilt journal holds no redundant operations.
                    cache.redundantOpCount = 0;
                }
            }
            return null;
        }
    }
}
