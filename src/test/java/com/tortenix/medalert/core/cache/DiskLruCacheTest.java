/*
 * Checks DiskLruImageCache under Robolectric with native graphics, so bitmaps are real pixel
 * buffers that survive being written and read back. One case writes through one instance and reads
 * through a new one, which shows the disk layer keeps entries and that the lookup key ignores the
 * URL query. The other case blocks the disk directory and shows that puts and gets still work from
 * memory.
 */
package com.tortenix.medalert.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.tortenix.medalert.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiskLruCacheTest {

    @Test
    public void imageCacheKeepsBitmapsOnDiskAcrossInstancesIgnoringQuery() {
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The key here has query ?t=1 and the read below uses ?t=2 from a new instance, so a hit
        // can only come from disk under a key without the query.
        new DiskLruImageCache().putBitmap("http://h/pic.png?t=1", bitmap);

        Bitmap read = new DiskLruImageCache().getBitmap("http://h/pic.png?t=2");
        assertNotNull(read);
        assertEquals(4, read.getWidth());
        // Pixel (1,1) lies inside the 4x3 bitmap, so red here shows the pixels were stored, not
        // only the size.
        assertEquals(Color.RED, read.getPixel(1, 1));
    }

    @Test
    public void unopenableDiskCacheLeavesTheMemoryCache() throws Exception {
        File dir = FileUtils.getOtherFile("ea_cache");
        // A plain file is created at the cache directory's path, so the disk cache cannot use that
        // path as a directory. The parent check makes sure createNewFile has somewhere to write.
        assertTrue(dir.getParentFile().isDirectory() && dir.createNewFile());
        DiskLruImageCache cache = new DiskLruImageCache();
        // When the disk is unusable, a miss returns null instead of throwing.
        assertNull(cache.getBitmap("http://h/none.png"));
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        cache.putBitmap("http://h/pic.png", bitmap);
        // assertSame checks for the same instance, not an equal one, so it must come from memory.
        // The differing query still maps to the same key.
        assertSame(bitmap, cache.getBitmap("http://h/pic.png?t=1"));
    }
}
