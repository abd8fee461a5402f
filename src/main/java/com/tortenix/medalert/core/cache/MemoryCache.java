/*
 * Keeps decoded Bitmaps in an LRU map keyed by string and weighs each entry by its pixel bytes, so
 * the capacity given to the constructor is a KiB budget.
 */
package com.tortenix.medalert.core.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/** Memory level of DiskLruImageCache; sizes are counted in KiB. */
class MemoryCache extends LruCache<String, Bitmap> {
    final DiskLruImageCache owner;

    MemoryCache(DiskLruImageCache owner, int maxSizeKb) {
        super(maxSizeKb);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Integer division rounds down. A 100x100 ARGB_8888 bitmap has 400 row bytes, so it weighs
        // 400*100/1024 = 39, and bitmaps under 1 KiB weigh 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }
}
