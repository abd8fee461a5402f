/*
 * Draws the image currently held by Volley's NetworkImageView clipped to a circle or a rounded
 * rectangle. The constructor reads the corner radius and shape from styled attributes, onMeasure
 * stores the measured size in the width and height fields, and onDraw scales the drawable's bitmap
 * to that size, masks it, and draws it at the top-left corner. onDraw therefore depends on a
 * measure pass having run first.
 */
package com.tortenix.medalert.ui.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.tortenix.medalert.R;
import com.android.volley.toolbox.NetworkImageView;

public class CustomNetworkImageView extends NetworkImageView {

    /**
     * 0 draws a circle and 1 a rounded rectangle; any other value draws nothing. It stays 0 when
     * the attribute is not set.
     */
    private int shape;
    /**
     * Corner radius in pixels, used for both the x and y radius of the rounded rectangle.
     */
    private int radius;
    /**
     * Last measured size in pixels, written by onMeasure and read by onDraw and
     * makeRoundRectBitmap to size the output bitmaps.
     */
    private int height;
    private int width;
    /**
     * Reassigned on every draw: first the drawable's bitmap, then the scaled copy in circle mode.
     */
    private Bitmap bitmap;

    public CustomNetworkImageView(Context context) {
        this(context, null);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomNetworkImageView, defStyleAttr, 0);
        // The default is set before the loop so getDimensionPixelSize can fall back to it; for
        // example, at a display density of 2.0 the 10dp default becomes 20 px.
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        // Only attributes actually present are visited, so unset ones keep their defaults.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.CustomNetworkImageView_radius:
                    radius = a.getDimensionPixelSize(attr, radius);
                    break;
                case R.styleable.CustomNetworkImageView_shape:
                    shape = a.getInt(attr, 0);
                    break;
            }
        }
        // The TypedArray must be recycled once all attributes have been read.
        a.recycle();
    }

    /**
     * Paints an anti-aliased opaque rounded rectangle onto a transparent width×height bitmap, then
     * draws the source with SRC_IN so only source pixels inside that shape survive. The rectangle
     * uses the source's size, so the caller scales the source to width×height first.
     */
    private Bitmap makeRoundRectBitmap(Bitmap source) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);

        return output;
    }

    /**
     * Uses the same SRC_IN masking with a circle; centre and radius use integer division, so a
     * diameter of 101 gives 50 for both. The caller passes a source already scaled to
     * diameter×diameter.
     */
    private Bitmap makeCircleBitmap(Bitmap src, int diameter) {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);

        return output;
    }

    /**
     * Draws only the masked bitmap, without calling super.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // NetworkImageView shows the loaded, default or error picture as the drawable.
        if (!(getDrawable() instanceof BitmapDrawable)) {
            // A drawable that is not a BitmapDrawable, or no drawable at all, leaves the view
            // blank.
            return;
        }
        bitmap = ((BitmapDrawable) getDrawable()).getBitmap();

        switch (shape) {
            case 0:
                // Uses the shorter side; for example, 200×120 gives a 120 px circle at the left.
                // The bitmap is stretched to a square first, so its aspect ratio is not kept.
                int size = Math.min(width, height);
                bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
                canvas.drawBitmap(makeCircleBitmap(bitmap, size), 0, 0, null);
                break;
            case 1:
                // Stretches the bitmap to the full measured size before rounding the corners.
                canvas.drawBitmap(makeRoundRectBitmap(Bitmap.createScaledBitmap(bitmap, width, height, false)), 0, 0, null);
                break;
        }
    }

    /**
     * Each axis is sized independently. EXACTLY takes the spec size; otherwise the size is padding
     * plus the drawable's intrinsic size, capped by the spec under AT_MOST. For example, AT_MOST
     * 300 with a 400 px drawable and 10 px padding on each side gives 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int size = 0;
        if (specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else {
            size = getPaddingLeft() + getPaddingRight() + (getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth());
            if (specMode == MeasureSpec.AT_MOST) {
                size = Math.min(size, specSize);
            }
        }
        width = size;
        specMode = MeasureSpec.getMode(heightMeasureSpec);
        specSize = MeasureSpec.getSize(heightMeasureSpec);
        size = 0;
        if (specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else {
            size = getPaddingTop() + getPaddingBottom() + (getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight());
            if (specMode == MeasureSpec.AT_MOST) {
                size = Math.min(size, specSize);
            }
        }
        height = size;
        setMeasuredDimension(width, height);
    }

}
