/*
 * Decodes image files at a reduced power-of-two scale and writes bitmaps out as PNG, logging write
 * failures instead of throwing them.
 */
package com.tortenix.medalert.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /** Decodes the file scaled down by a power of two until it is no taller than about reqHeight. */
    public static Bitmap decodeSampledBitmap(String path, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles while one more halving still stays at or above reqHeight. For outHeight 4000 and
        // reqHeight 1000, sample goes to 2 and then 4 and stops, giving 1000 px. A reqHeight of 0
        // or less keeps full size.
        while (reqHeight > 0 && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void saveBitmapAsPng(Bitmap bitmap, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.error("BitmapUtils", "saveBitmapAsPng: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
