/*
 * Base class for the account tests, on top of ScreenTest, that plays the system parts outside the
 * app. Before each test it mounts external storage and registers a stub provider under the
 * MediaStore authority. Static helpers fake WeChat's reply to the last auth request and tap
 * entries in the latest action sheet. pictureResult answers the gallery or camera request a screen
 * has just started, then runs the crop screen that follows and hands its result back. Because it
 * reads the next started activity, a test calls it right after the click that asks for a picture.
 */
package com.tortenix.medalert.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.tortenix.medalert.R;
import com.tortenix.medalert.testutil.ScreenTest;
import com.tortenix.medalert.testutil.Views;
import com.tortenix.medalert.ui.lib.simplecropimage.CropImageActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Helpers shared by the account tests: external storage and the media scanner, WeChat answers, pictures. */
public abstract class AccountTest extends ScreenTest {

    @Before
    public void setUpStorage() {
        // Set before every test so screens that write pictures to external storage find it
        // mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // From here on, resolver calls to MediaStore.AUTHORITY reach the MediaScanner stub below
        // instead of a real provider.
        Robolectric.setupContentProvider(MediaScanner.class, android.provider.MediaStore.AUTHORITY);
    }

    /** The system's media scanner, which a camera intent's file output goes through: it keeps the file. */
    public static class MediaScanner extends android.content.ContentProvider {
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * The remaining overrides only fill ContentProvider's abstract methods: queries and types
         * give null, and writes change nothing and report 0 rows.
         */
        public boolean onCreate() {
            return true;
        }

        public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        public String getType(android.net.Uri u) {
            return null;
        }

        public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) {
            return null;
        }

        public int delete(android.net.Uri u, String s, String[] a) {
            return 0;
        }

        public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** WXEntryActivity started with the answer WeChat sends to the last auth request (no code: the user cancelled). */
    static void wechatAnswer(String code) {
        // The factory's last request must be a SendAuth.Req, so this is called only after a WeChat
        // login or binding click; otherwise the cast fails.
        com.tencent.mm.sdk.modelmsg.SendAuth.Req req =
                (com.tencent.mm.sdk.modelmsg.SendAuth.Req) com.tencent.mm.sdk.openapi.WXAPIFactory.lastReq;
        // state and transaction are copied from the request so the entry activity can pair the
        // answer with it; a null code sends error code -2, any other code 0.
        Intent answer = new Intent().putExtra("wx_code", code).putExtra("wx_state", req.state)
                .putExtra("wx_transaction", req.transaction).putExtra("wx_err_code", code == null ? -2 : 0);
        // setup() runs the activity through create, start and resume, so the answer is handled
        // before this returns.
        Robolectric.buildActivity(com.tortenix.medalert.wxapi.WXEntryActivity.class, answer).setup();
    }

    /** Taps the entry titled title in the last action sheet. */
    static void sheet(String title) {
        // Searches the latest dialog's window for a view showing title; the assertion message
        // names the entry when it is missing.
        View v = Views.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title);
        assertNotNull(title, v);
        v.performClick();
    }

    static void writePicture(File file) throws Exception {
        // A 400 by 300 picture in a single colour gives the crop screen a real image to decode;
        // PNG is lossless, so the quality of 100 has no effect.
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Hands the screen a picked (gallery) or captured (camera) picture, then runs the crop it starts. */
    void pictureResult(Activity a, boolean camera) throws Exception {
        // The picture request is taken as the next activity the screen started, which is why the
        // triggering click must come just before.
        Intent asked = shadowOf(a).getNextStartedActivity();
        Intent answer = new Intent();
        if (camera) {
            assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
            // For the camera, the picture is written to the file the screen named in EXTRA_OUTPUT,
            // as a camera would, and the answer carries no data.
            android.net.Uri out = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            writePicture(new File(out.getPath()));
        } else {
            assertEquals(Intent.ACTION_PICK, asked.getAction());
            // For the gallery, the picture is registered under a content Uri so the screen can
            // open it through its resolver, and the answer carries that Uri.
            File picked = File.createTempFile("picked", ".png");
            writePicture(picked);
            android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/7");
            shadowOf(a.getContentResolver()).registerInputStream(uri, new java.io.FileInputStream(picked));
            answer.setData(uri);
        }
        // RESULT_OK is delivered against the original request; the screen is then expected to
        // start the crop activity.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, answer);
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen is built from the very intent the screen started, then its save button
        // is clicked and its result code and intent are passed back as the crop's result.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        cropper.findViewById(R.id.btn_crop_save).performClick();
        shadowOf(a).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }
}
