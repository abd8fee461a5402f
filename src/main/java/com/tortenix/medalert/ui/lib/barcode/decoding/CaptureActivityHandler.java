/*
 * A state machine shared by the camera callbacks, the decoder thread's replies and the screen.
 * PREVIEW lets frame and focus requests flow, SUCCESS pauses after a result, and DONE ends
 * everything. At most one frame is in flight, because each frame request is one-shot and the next
 * one is asked for only after a failed decode.
 */
package com.tortenix.medalert.ui.lib.barcode.decoding;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tortenix.medalert.ui.lib.barcode.BaseQrCodeActivity;
import com.tortenix.medalert.ui.lib.barcode.camera.CameraManager;

/**
 * Runs the scan loop on the main thread: starts the preview, asks the camera for one preview
 * frame at a time, has {@link FrameDecoder} decode it in the background, and hands a decoded text
 * to {@link BaseQrCodeActivity#handleDecode(String)}. After a result no frame is asked for until
 * {@link #restartPreview()}.
 */
public final class CaptureActivityHandler extends Handler {

    static final int DECODE_SUCCEEDED = 1;
    static final int DECODE_FAILED = 2;
    private static final int AUTO_FOCUS = 3;
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final BaseQrCodeActivity activity;
    private final FrameDecoder decoder;
    private State state;

    /**
     * Runs once per requestFrame call. Outside PREVIEW the frame is dropped and no further frame
     * is asked for.
     */
    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Point resolution = CameraManager.get().getCameraResolution();
            if (state == State.PREVIEW && data != null && resolution != null) {
                decoder.decode(data, resolution.x, resolution.y);
            }
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Fires whatever the focus outcome, so auto focus repeats every 1.5 s for as long as
            // the AUTO_FOCUS message finds the handler in PREVIEW.
            sendEmptyMessageDelayed(AUTO_FOCUS, AUTO_FOCUS_INTERVAL_MS);
        }
    };

    public CaptureActivityHandler(BaseQrCodeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
        decoder = new FrameDecoder(activity, this);
        // Starting in SUCCESS lets the restartPreview call below pass its guard. If no camera is
        // open yet, the state stays SUCCESS, so a later restartPreview can still start the loop.
        state = State.SUCCESS;
        restartPreview();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE_SUCCEEDED:
                if (state == State.PREVIEW) {
                    state = State.SUCCESS;
                    // The state moves to SUCCESS before the callback, so a result that arrives
                    // late or twice is ignored, and no next frame is asked for until
                    // restartPreview.
                    activity.handleDecode((String) message.obj);
                }
                break;
            case DECODE_FAILED:
                if (state == State.PREVIEW) {
                    // A failed frame asks for the next one, which keeps the loop going frame after
                    // frame.
                    requestFrame();
                }
                break;
            case AUTO_FOCUS:
                if (state == State.PREVIEW) {
                    requestAutoFocus();
                }
                break;
            default:
                break;
        }
    }

    /** Stops the loop and the decoder thread; the camera itself is closed by the caller. */
    public void quit() {
        // DONE is set first, so any decode result the decoder thread still posts after the
        // removeMessages calls is ignored.
        state = State.DONE;
        Camera camera = CameraManager.get().getCamera();
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        }
        decoder.quit();
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(AUTO_FOCUS);
    }

    /** Scans again after a result: restarts the preview and asks for the next frame. */
    public void restartPreview() {
        if (state == State.SUCCESS) {
            Camera camera = CameraManager.get().getCamera();
            if (camera == null) {
                return;
            }
            state = State.PREVIEW;
            camera.startPreview();
            requestFrame();
            requestAutoFocus();
        }
    }

    private void requestFrame() {
        Camera camera = CameraManager.get().getCamera();
        if (camera != null) {
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    private void requestAutoFocus() {
        Camera camera = CameraManager.get().getCamera();
        if (camera != null && CameraManager.get().isAutoFocusMode()) {
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // If autoFocus throws, the request is retried after the same 1.5 s interval, so
                // the focus cycle keeps going.
                sendEmptyMessageDelayed(AUTO_FOCUS, AUTO_FOCUS_INTERVAL_MS);
            }
        }
    }
}
