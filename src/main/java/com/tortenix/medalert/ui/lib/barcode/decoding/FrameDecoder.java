/*
 * Owns a HandlerThread. decode posts a frame from the main thread; the thread's handler rotates
 * and decodes it with one shared MultiFormatReader, then posts DECODE_SUCCEEDED with the text, or
 * DECODE_FAILED, to the result handler. quit drops queued frames and stops the thread's looper.
 */
package com.tortenix.medalert.ui.lib.barcode.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.tortenix.medalert.ui.lib.barcode.BaseQrCodeActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Decodes preview frames on a background thread. A frame (NV21, landscape as the camera gives it)
 * is turned upright, cut to the activity's crop rectangle and read as EAN-13, ITF-14, Code-128 or
 * QR code; the outcome goes back to the {@link CaptureActivityHandler}.
 */
final class FrameDecoder {

    private final BaseQrCodeActivity activity;
    private final Handler resultHandler;
    private final HandlerThread thread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();

    FrameDecoder(BaseQrCodeActivity activity, Handler resultHandler) {
        this.activity = activity;
        this.resultHandler = resultHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.EAN_13,
                BarcodeFormat.ITF, BarcodeFormat.CODE_128, BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        thread = new HandlerThread("barcode-decode");
        thread.start();
        decodeHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                String text = decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
                Message.obtain(FrameDecoder.this.resultHandler,
                        text != null ? CaptureActivityHandler.DECODE_SUCCEEDED
                                : CaptureActivityHandler.DECODE_FAILED, text).sendToTarget();
            }
        };
    }

    void decode(byte[] data, int width, int height) {
        // Width and height travel in arg1 and arg2 and the frame bytes in obj, matching how the
        // handler above unpacks them.
        decodeHandler.obtainMessage(0, width, height, data).sendToTarget();
    }

    void quit() {
        decodeHandler.removeCallbacksAndMessages(null);
        thread.quit();
    }

    private String decodeFrame(byte[] data, int width, int height) {
        // Portrait frame: width and height swap, pixel (x, y) moves to (height - y - 1, x).
        byte[] upright = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                upright[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int frameWidth = height;
        int frameHeight = width;
        int left = 0;
        int top = 0;
        int cropWidth = frameWidth;
        int cropHeight = frameHeight;
        if (activity.isCropReady() && activity.getCropWidth() > 0 && activity.getCropHeight() > 0) {
            // Crop values are clamped to the upright frame. In a 1080x1920 frame, a crop at x 900
            // with width 400 becomes left 900 and width 180, so the region never leaves the frame.
            left = Math.max(0, Math.min(activity.getCropX(), frameWidth - 1));
            top = Math.max(0, Math.min(activity.getCropY(), frameHeight - 1));
            cropWidth = Math.min(activity.getCropWidth(), frameWidth - left);
            cropHeight = Math.min(activity.getCropHeight(), frameHeight - top);
        }
        // The final false tells the source not to mirror the image horizontally.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(upright, frameWidth,
                frameHeight, left, top, cropWidth, cropHeight, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs after every frame, success or not, clearing the state that decodeWithState
            // keeps between calls.
            reader.reset();
        }
    }
}
