/*
 * Base for scan screens. Subclasses receive the decoded text, and FrameDecoder reads the crop
 * fields kept here for every frame, so decoding covers only part of the preview.
 */
package com.tortenix.medalert.ui.lib.barcode;

import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.lib.barcode.decoding.CaptureActivityHandler;

/**
 * A screen that scans codes with the camera. The crop rectangle is in the coordinates of the
 * preview frame turned upright (portrait); the decoder reads only that part once it is ready.
 */
public abstract class BaseQrCodeActivity extends BaseActivity {

    /**
     * Holds the CaptureActivityHandler that drives this screen's scan loop; this class never
     * assigns it.
     */
    protected CaptureActivityHandler handler;

    private int cropX;
    private int cropY;
    private int cropWidth;
    private int cropHeight;
    /**
     * Until this is true and both crop sizes are above zero, the whole upright frame is decoded.
     * Positions and sizes past the frame are clamped by FrameDecoder.
     */
    private boolean cropReady;

    /** Called with the text of a decoded code. */
    public abstract void handleDecode(String result);

    public int getCropX() {
        return cropX;
    }

    public void setCropX(int cropX) {
        this.cropX = cropX;
    }

    public int getCropY() {
        return cropY;
    }

    public void setCropY(int cropY) {
        this.cropY = cropY;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public boolean isCropReady() {
        return cropReady;
    }

    public void setCropReady(boolean cropReady) {
        this.cropReady = cropReady;
    }
}
