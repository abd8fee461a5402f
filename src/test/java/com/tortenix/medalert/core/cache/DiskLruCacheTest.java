package com.tortenix.medalert.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiskLruCacheTest {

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
}
