package com.tortenix.medalert.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.EAN13Writer;
import com.tortenix.medalert.R;
import com.tortenix.medalert.testutil.Wait;
import com.tortenix.medalert.ui.activity.search.CaptureActivity;
import com.tortenix.medalert.ui.event.TextPair;
import com.tortenix.medalert.ui.lib.barcode.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** J17: barcodes read from camera preview frames. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest extends SearchTest {

    @Before
    public void beepIsPlayable() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    /** The scan screen as a caller starts it, with its preview surface created. */
    CaptureActivity scanner(String resultType) {
        CaptureActivity a = start(CaptureActivity.class, intent(CaptureActivity.class, "resultType", resultType));
        SurfaceHolder holder = ((SurfaceView) a.findViewById(R.id.capture_preview)).getHolder();
        for (SurfaceHolder.Callback cb : shadowOf((SurfaceView) a.findViewById(R.id.capture_preview))
                .getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        return a;
    }

    /** The camera delivers a landscape NV21 frame showing the code upright inside the scan frame. */
    static void showToCamera(CaptureActivity a, BitMatrix code) {
        Camera camera = CameraManager.get().getCamera();
        int w = CameraManager.get().getCameraResolution().x;
        int h = CameraManager.get().getCameraResolution().y;
        int left = a.getCropX() + (a.getCropWidth() - code.getWidth()) / 2;
        int top = a.getCropY() + (a.getCropHeight() - code.getHeight()) / 2;
        byte[] frame = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 230);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // upright picture: column h - 1 - y, row x
                int col = h - 1 - y - left;
                int row = x - top;
                if (col >= 0 && row >= 0 && col < code.getWidth() && row < code.getHeight() && code.get(col, row)) {
                    frame[x + y * w] = 10;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    static BitMatrix ean13(String code) throws Exception {
        return new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 220, 120);
    }

    @Test
    public void aDrugsBarcodeOpensItsDetail() throws Exception {
        CaptureActivity a = scanner(null);
        showToCamera(a, ean13("6923456780040"));
        nextDetailIs("1003");
        assertTrue(a.isFinishing());
    }

    @Test
    public void aTwelveDigitCodeAsksForARescan() throws Exception {
        CaptureActivity a = scanner(null);
        showToCamera(a, new Code128Writer().encode("123456789012", BarcodeFormat.CODE_128, 240, 120));
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog rescan = ShadowDialog.getLatestDialog();
        rescan.findViewById(R.id.btn_left).performClick();
        assertTrue(shadowOf(CameraManager.get().getCamera()).isPreviewing());
        showToCamera(a, ean13("6901234560015"));
        nextDetailIs("1001");
    }

    @Test
    public void barCodeModePostsTheCode() throws Exception {
        CaptureActivity a = scanner("barCode");
        showToCamera(a, ean13("6945678900068"));
        Wait.until(a::isFinishing);
        assertTrue(events.stream().anyMatch(e -> e instanceof TextPair
                && "6945678900068".equals(((TextPair) e).first)));
    }
}
