/*
 * Keeps one CameraManager per process, holding at most one open Camera. openDriver opens and
 * configures it. The scan loop reads getCamera, getCameraResolution and isAutoFocusMode.
 * closeDriver stops and releases the camera, so the next openDriver opens it again. get returns
 * null until init has run.
 */
package com.tortenix.medalert.ui.lib.barcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Owns the back camera for the scan screens: opens it on a surface, picks the preview size and
 * focus mode, and turns the preview upright for a portrait screen.
 */
public final class CameraManager {

    private static final int MAX_PREVIEW_WIDTH = 1920;

    private static CameraManager cameraManager;

    private Camera camera;
    private Point cameraResolution;
    private boolean autoFocusMode;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Does nothing while a camera is already open, so repeated calls keep the first surface and
     * configuration.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            configure(camera);
        }
    }

    private void configure(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // Starts from the current preview size and keeps the supported size with the largest area
        // whose width is at most MAX_PREVIEW_WIDTH. For 1280x720, 1920x1080 and 3840x2160 it picks
        // 1920x1080, because 3840 is too wide.
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (size.width <= MAX_PREVIEW_WIDTH
                        && (best == null || size.width * size.height > best.width * best.height)) {
                    best = size;
                }
            }
        }
        parameters.setPreviewSize(best.width, best.height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Reset on every configure. It becomes true only when continuous-picture focus is missing
        // and plain auto focus is chosen; CaptureActivityHandler then has to trigger focusing
        // again and again.
        autoFocusMode = false;
        if (focusModes != null) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                autoFocusMode = true;
            }
        }
        camera.setParameters(parameters);
        // This turns only the on-screen preview. Preview frame bytes stay in the camera's
        // landscape order, which is why FrameDecoder rotates them itself.
        camera.setDisplayOrientation(90);
        cameraResolution = new Point(best.width, best.height);
    }

    public void closeDriver() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The camera while the driver is open, else null. */
    public Camera getCamera() {
        return camera;
    }

    /** Preview frame size as the camera delivers it (landscape: x is the long side). */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    /** Whether focus must be asked for with autoFocus (no continuous focus mode). */
    public boolean isAutoFocusMode() {
        return autoFocusMode;
    }
}
