/*
 * Two-level image cache for Volley's ImageLoader. Bitmaps are kept in an in-memory LRU map and are
 * also compressed into a disk cache folder, with one key shared by both levels. The key is the
 * hash code of the URL with its query string removed. Reads try memory first and then decode from
 * disk. Writes go to memory and then, if the disk cache opened, to disk. If opening the disk
 * folder throws an IOException, the cache keeps working from memory alone.
 */
package com.tortenix.medalert.core.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.tortenix.medalert.util.FileUtils;
import com.tortenix.medalert.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskLruImageCache implements ImageCache {
    /**
     * Disk defaults used by the constructor: lossless PNG at quality 100. They replace the JPEG/70
     * instance defaults below.
     */
    private static Bitmap.CompressFormat DEFAULT_IMAGE_DISK_COMPRESS_FORMAT;
    private static int DEFAULT_IMAGE_DISK_COMPRESS_QUALITY;
    /**
     * 10 MiB, that is 10 * 1024 * 1024 bytes, passed as the size limit to DiskLruCache.open.
     */
    private static int DISK_CACHE_SIZE;
    /**
     * Buffer size for the stream wrappers around disk reads and writes.
     */
    private static int IO_BUFFER_SIZE;
    private DiskLruCache mDiskCache;
    /**
     * These stay JPEG at 70 unless initDiskCache opens the disk cache. When it doesn't, nothing is
     * written to disk, so the values go unused.
     */
    private Bitmap.CompressFormat mImageCompressFormat = Bitmap.CompressFormat.JPEG;
    private LruCache<String, Bitmap> mMemoryCache;
    private int mImageCompressQuality = 70;

    static {
        IO_BUFFER_SIZE = 8192;
        DISK_CACHE_SIZE = 10485760;
        DEFAULT_IMAGE_DISK_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
        DEFAULT_IMAGE_DISK_COMPRESS_QUALITY = 100;
    }

    public DiskLruImageCache() {
        initMemoryCache(getDefaultMemoryCacheSize());
        initDiskCache("ea_cache", DISK_CACHE_SIZE, DEFAULT_IMAGE_DISK_COMPRESS_FORMAT, DEFAULT_IMAGE_DISK_COMPRESS_QUALITY);
    }

    public static int getDefaultMemoryCacheSize() {
        // An eighth of the maximum heap, counted in kilobytes. For example, a 64 MB heap gives
        // 65536 / 8 = 8192.
        return (((int) (Runtime.getRuntime().maxMemory() / 1024)) / 8);
    }

    private void initMemoryCache(int memClass) {
        mMemoryCache = new MemoryCache(this, memClass);
    }

    private void initDiskCache(String diskCacheDir, int diskCacheSize, Bitmap.CompressFormat compressFormat, int quality) {
        File dir;
        try {
            dir = FileUtils.getOtherFile(diskCacheDir);
            Logger.d("volleyimagecache", "disk path : " + dir.getAbsolutePath());
            // Reads and writes below use value index 0 of each entry. If open throws, mDiskCache
            // stays null and the format and quality assignments are skipped.
            this.mDiskCache = DiskLruCache.open(dir, 1, 1, diskCacheSize);
            this.mImageCompressFormat = compressFormat;
            this.mImageCompressQuality = quality;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses the bitmap into value 0 of the entry being edited and returns whether compress
     * succeeded. The stream is closed in finally even when compress throws, and a failing close
     * reaches putBitmap as an IOException.
     */
    private boolean writeBitmap(Bitmap bitmap, Editor editor) throws IOException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(editor.newOutputStream(0), IO_BUFFER_SIZE);
            return bitmap.compress(this.mImageCompressFormat, this.mImageCompressQuality, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    private String toKey(String url) {
        // The key is the decimal form of the URL's hashCode: only digits, with a possible leading
        // minus sign.
        return String.valueOf(url.hashCode());
    }

    @Override
    public Bitmap getBitmap(String url) {
        Snapshot snapshot;
        // The query string is dropped, so "a.png?v=1" and "a.png?v=2" share one key.
        String key = toKey(url.split("\\?")[0]);
        Bitmap bitmap = this.mMemoryCache.get(key);
        // Without a disk cache (its folder could not be opened) only the memory cache is read.
        if (bitmap == null && this.mDiskCache != null) {
            snapshot = null;
            try {
                snapshot = this.mDiskCache.get(key);
                if (snapshot != null) {
                    InputStream is = snapshot.getInputStream(0);
                    if (is != null) {
                        // decodeStream returns null for data it cannot decode, and that null is
                        // passed on as a miss.
                        bitmap = BitmapFactory.decodeStream(new BufferedInputStream(is, IO_BUFFER_SIZE));
                    }
                }
                // The snapshot is closed on every path: success, IOException or any other
                // throwable.
                if (snapshot != null) {
                    snapshot.close();
                }
                return bitmap;
            } catch (IOException e) {
                e.printStackTrace();
                if (snapshot != null) {
                    snapshot.close();
                }
                // An I/O error while reading the disk entry is reported as a miss.
                return null;
            } catch (Throwable th) {
                if (snapshot != null) {
                    snapshot.close();
                }
                throw th;
            }
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        String key = toKey(url.split("\\?")[0]);
        // The memory copy is stored first, so it stays cached even if the disk write below fails
        // or is skipped.
        this.mMemoryCache.put(key, bitmap);
        if (this.mDiskCache == null) {
            return;
        }

        Editor editor = null;
        try {
            editor = this.mDiskCache.edit(key);
            // A null editor means no disk write is attempted for this key.
            if (editor != null) {
                if (writeBitmap(bitmap, editor)) {
                    // The journal is flushed and the edit committed only when compress reported
                    // success. Otherwise the edit is aborted.
                    this.mDiskCache.flush();
                    editor.commit();
                } else {
                    editor.abort();
                }
            }
        } catch (IOException e) {

            // An I/O error aborts the pending edit, and a failure while aborting is ignored.
            // putBitmap never passes an IOException to its caller.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
