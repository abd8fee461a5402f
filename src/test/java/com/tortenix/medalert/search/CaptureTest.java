/*
 * Drives CaptureActivity by building camera preview frames by hand. scanner starts the screen and
 * calls surfaceCreated, after which CameraManager.get() is expected to hold a camera. showToCamera
 * paints a ZXing BitMatrix into an NV21 frame and hands it to the preview callback. Each test then
 * answers the dialog or popup that follows, using SearchTest helpers, and checks which drug detail
 * opens next or which event was posted.
 */
package com.tortenix.medalert.search;

import static com.tortenix.medalert.testutil.Views.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.EAN13Writer;
import com.tortenix.medalert.R;
import com.tortenix.medalert.cache.DrugBarcodeManager;
import com.tortenix.medalert.cache.entity.DrugBarcode;
import com.tortenix.medalert.controller.DrugBoxController;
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

/** J17: barcodes read from camera preview frames: one, several or no drug on the server, the local pairing. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest extends SearchTest {

    @Before
    public void beepIsPlayable() {
        // Every data source gets a 150 ms duration with no preparation delay. Without registered
        // media info the shadow player rejects the data source, so the beep could not play.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    /** The scan screen as a caller starts it, with its preview surface created. */
    CaptureActivity scanner(String resultType) {
        CaptureActivity a = start(CaptureActivity.class, intent(CaptureActivity.class, "resultType", resultType));
        SurfaceHolder holder = ((SurfaceView) a.findViewById(R.id.capture_preview)).getHolder();
        // The fake holder does not call surfaceCreated on its own, so every callback the activity
        // registered is called by hand.
        for (SurfaceHolder.Callback cb : shadowOf((SurfaceView) a.findViewById(R.id.capture_preview))
                .getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        return a;
    }

    /** The camera delivers a landscape NV21 frame showing the code upright inside the scan frame. */
    static void showToCamera(CaptureActivity a, BitMatrix code) {
        // The frame size comes from the resolution CameraManager chose, so this must run after
        // scanner has opened the camera.
        Camera camera = CameraManager.get().getCamera();
        int w = CameraManager.get().getCameraResolution().x;
        int h = CameraManager.get().getCameraResolution().y;
        // Centres the code inside the crop rectangle. For example, a crop 400 wide and a code 220
        // wide give left = cropX + 90.
        int left = a.getCropX() + (a.getCropWidth() - code.getWidth()) / 2;
        int top = a.getCropY() + (a.getCropHeight() - code.getHeight()) / 2;
        // NV21 holds w*h luma bytes plus w*h/2 interleaved chroma bytes, which makes 3/2 bytes per
        // pixel.
        byte[] frame = new byte[w * h * 3 / 2];
        // Every byte starts light, and only luma bytes are darkened below, so the chroma stays
        // uniform.
        java.util.Arrays.fill(frame, (byte) 230);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // upright picture: column h - 1 - y, row x
                int col = h - 1 - y - left;
                // Example: with h = 480, left = 100 and top = 50, the frame pixel x = 50, y = 379
                // maps to code column 0, row 0.
                int row = x - top;
                // Pixels outside the code's bounds, and unset modules, keep the light background.
                if (col >= 0 && row >= 0 && col < code.getWidth() && row < code.getHeight() && code.get(col, row)) {
                    frame[x + y * w] = 10;
                }
            }
        }
        // The shadow camera passes the frame to the preview callback the scanner registered.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    static BitMatrix ean13(String code) throws Exception {
        // Draws the code 220 pixels wide and 120 tall; showToCamera centres it in the crop.
        return new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 220, 120);
    }

    @Test
    public void aTwelveDigitCodeAsksForARescanThenADrugsBarcodeOpensItsDetail() throws Exception {
        CaptureActivity a = scanner(null);
        // A 12-digit Code 128 barcode does not lead to a drug here; it brings up the rescan
        // dialog.
        showToCamera(a, new Code128Writer().encode("123456789012", BarcodeFormat.CODE_128, 240, 120));
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        dialogButton(false); // the rescan dialog has no words
        // After the dialog is dismissed the preview runs again, so the next frame gets decoded.
        assertTrue(shadowOf(CameraManager.get().getCamera()).isPreviewing());
        showToCamera(a, ean13("6901234560015"));
        nextDetailIs("1001");
        // Opening the detail also finishes the scanner.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aScanWhileTheServerIsDownToastsAndLetsTheUserScanAgain() throws Exception {
        CaptureActivity a = scanner(null);
        BitMatrix code = ean13("6901234560015");
        // The first scan happens inside whileServerDown, and its failure popup offers a rescan.
        whileServerDown(() -> showToCamera(a, code));
        popup().findViewById(R.id.tv_re_scan).performClick();
        // With the server back, the same code reaches the detail.
        showToCamera(a, code);
        nextDetailIs("1001");
    }

    @Test
    public void aCodeTheServerDoesNotKnowIsConfirmedFromTheLocalPairing() throws Exception {
        DrugBarcode pairing = new DrugBarcode();
        pairing.sfdaId = 1004;
        pairing.approvalNumber = "国药准字H20051004";
        pairing.barcode = "6900000000106";
        // The pairing of this barcode to sfdaId 1004 exists only locally before the scan.
        new DrugBarcodeManager(context).saveOrUpdate(pairing);
        CaptureActivity a = scanner(null);
        showToCamera(a, ean13("6900000000106"));
        popup().findViewById(R.id.tv_confirm).performClick();
        // The confirm tap swaps the popup. Waiting for tv_yes avoids clicking before the new
        // content is shown.
        Wait.until(() -> shadowOf(context).getLatestPopupWindow().getContentView().findViewById(R.id.tv_yes) != null);
        popup().findViewById(R.id.tv_yes).performClick();
        nextDetailIs("1004");
    }

    @Test
    public void aCodeOfSeveralDrugsLetsTheUserChoose() throws Exception {
        // A one-element array, because the callback lambda cannot assign a local int.
        int[] saved = {0};
        for (String no : new String[] {"国药准字H20051004", "国药准字H20051005"}) {
            new DrugBoxController().saveBoxV2(no, "6900000000205", "", 888888L, r -> saved[0]++);
        }
        // Both saves answer asynchronously, so scanning starts only after both callbacks have run.
        Wait.until(() -> saved[0] == 2);
        CaptureActivity a = scanner(null);
        showToCamera(a, ean13("6900000000205"));
        ListView drugs = (ListView) popup().findViewById(R.id.ll_list);
        assertEquals(2, drugs.getAdapter().getCount());
        // Row 1 is the second saved approval number, which opens 1005.
        clickRow(drugs, 1);
        nextDetailIs("1005");
    }

    @Test
    public void barCodeModePostsTheCode() throws Exception {
        // With resultType barCode the scanner hands back the code instead of looking up a drug.
        CaptureActivity a = scanner("barCode");
        showToCamera(a, ean13("6945678900068"));
        Wait.until(a::isFinishing);
        // The code arrives as the first field of a posted TextPair.
        assertTrue(events.stream().anyMatch(e -> e instanceof TextPair
                && "6945678900068".equals(((TextPair) e).first)));
    }
}
