/*
 * Reads its options from intent extras and decodes and crops the picture in onCreate. It keeps the
 * cropped bitmap in a field until a button press saves or discards it. Missing aspect extras keep
 * the full picture, and missing or zero output sizes turn scaling off.
 */
package com.tortenix.medalert.ui.lib.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tortenix.medalert.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at extra "image-path" to the centred region of ratio aspectX:aspectY, scales it
 * to outputX x outputY when "scale" is set, and shows the result. 确定 overwrites the file with it
 * and returns RESULT_OK with "image-path"; 取消 returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    private String imagePath;
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_crop_image);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("image-path");
        int aspectX = intent.getIntExtra("aspectX", 0);
        int aspectY = intent.getIntExtra("aspectY", 0);
        int outputX = intent.getIntExtra("outputX", 0);
        int outputY = intent.getIntExtra("outputY", 0);
        boolean scale = intent.getBooleanExtra("scale", false) && outputX > 0 && outputY > 0;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        // Decode at the smallest power-of-two reduction that still leaves at least the output size.
        int sample = 1;
        // For a 4000x3000 picture and a 600x600 output, 2 and 4 pass (1000x750 still covers it)
        // and 8 fails (500 < 600), so the picture is decoded at 1/4. Without scaling the sample
        // stays 1.
        while (scale && opts.outWidth / (sample * 2) >= outputX && opts.outHeight / (sample * 2) >= outputY) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(imagePath, opts);
        if (source == null) {
            // An unreadable path or file gives a null bitmap, which ends the screen as cancelled
            // before any view is bound.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            // The sides are compared as longs so that sizes times aspect values do not overflow. A
            // 1000x750 bitmap at 1:1 is wider than tall, so w becomes 750 and the crop starts at x
            // 125.
            if ((long) w * aspectY > (long) h * aspectX) {
                w = h * aspectX / aspectY;
            } else {
                h = w * aspectY / aspectX;
            }
        }
        cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        if (scale) {
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        ((ImageView) findViewById(R.id.iv_crop_image)).setImageBitmap(cropped);
        findViewById(R.id.btn_crop_save).setOnClickListener(this);
        findViewById(R.id.btn_crop_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_crop_save) {
            try {
                FileOutputStream out = new FileOutputStream(imagePath);
                // The format follows the file's extension, and the file is rewritten in place at
                // the same path. The quality 90 matters only for JPEG.
                cropped.compress(imagePath.toLowerCase().endsWith(".png")
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
