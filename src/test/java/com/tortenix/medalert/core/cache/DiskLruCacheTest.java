package com.tortenix.medalert.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiskLruCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void imageCacheKeepsBitmapsOnDiskAcrossInstancesIgnoringQuery() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        new DiskLruImageCache().putBitmap("http://h/pic.png?t=1", bitmap);

        Bitmap read = new DiskLruImageCache().getBitmap("http://h/pic.png?t=2");
        assertNotNull(read);
        assertEquals(4, read.getWidth());
        assertEquals(Color.RED, read.getPixel(1, 1));
    }

    @Test
    public void journalReplaysCommitsDropsUnfinishedEditsAndEvictsLeastRecentlyUsed() throws Exception {
        File dir = tmp.newFolder();
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 10);
        put(cache, "a", "1234");
        put(cache, "b", "5678");
        cache.edit("c").newOutputStream(0).write(1);   // never committed
        cache.flush();

        DiskLruCache reopened = DiskLruCache.open(dir, 1, 1, 10);
        assertEquals("1234", read(reopened, "a"));
        assertNull(reopened.get("c"));
        assertEquals(false, new File(dir, "c.0.tmp").exists());

        put(reopened, "d", "90ab");    // 12 bytes > 10: b, the least recently used, goes
        reopened.flush();
        assertNull(reopened.get("b"));
        assertEquals("1234", read(reopened, "a"));
        assertEquals("90ab", read(reopened, "d"));
    }

    private static void put(DiskLruCache cache, String key, String value) throws Exception {
        Editor editor = cache.edit(key);
        OutputStream out = editor.newOutputStream(0);
        out.write(value.getBytes("US-ASCII"));
        out.close();
        editor.commit();
    }

    private static String read(DiskLruCache cache, String key) throws Exception {
        Snapshot snapshot = cache.get(key);
        InputStream in = snapshot.getInputStream(0);
        byte[] buf = new byte[64];
        int n = in.read(buf);
        snapshot.close();
        return new String(buf, 0, n, "US-ASCII");
    }
}
