/*
 * Drives the drug-box flow through Robolectric screens. The barcode input screen checks the
 * barcode's length and EAN-13 check digit, then passes the drug id, barcode and a box id to the
 * photo submit screen. That screen takes up to two pictures, uploads them and saves the box.
 * Screen helpers such as start, type, click, toast, next and events come from AccountTest, and ean
 * builds barcodes that differ from run to run.
 */
package com.tortenix.medalert.account;

import static com.tortenix.medalert.testutil.Views.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.cache.DrugBarcodeManager;
import com.tortenix.medalert.cache.entity.DrugBarcode;
import com.tortenix.medalert.entity.DrugSFDAInfoMobileEntity;
import com.tortenix.medalert.testutil.Users;
import com.tortenix.medalert.testutil.Wait;
import com.tortenix.medalert.ui.activity.photo.InputDrugBarcodeActivity;
import com.tortenix.medalert.ui.activity.photo.PreviewDrugBoxPhotoActivity;
import com.tortenix.medalert.ui.activity.photo.SubmitDrugBoxPhotoActivity;
import com.tortenix.medalert.ui.activity.search.CaptureActivity;
import com.tortenix.medalert.ui.event.RefreshEvent;
import com.tortenix.medalert.ui.event.TextPair;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J36-J37: barcode input for a drug, drug-box photo submit. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest extends AccountTest {

    /** A valid EAN-13 made from twelve digits. */
    private static String ean(String twelve) {
        // Weights the digits 1,3,1,3... from the left. For "690123456001" the sum is 75, so the
        // check digit is (10 - 5) % 10 = 5, giving "6901234560015", the already-recorded code used
        // below; the outer % 10 turns a sum ending in 0 into check digit 0 rather than 10.
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (twelve.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        }
        return twelve + (10 - sum % 10) % 10;
    }

    private InputDrugBarcodeActivity barcodeScreen() {
        // The screen reads the drug from the "entity" extra, and its id "1001" later reaches the
        // photo screen as the int sfdaId 1001.
        DrugSFDAInfoMobileEntity drug = new DrugSFDAInfoMobileEntity();
        drug.id = "1001";
        drug.approvalNumber = "国药准字H20051001";
        drug.productNameCn = "阿莫西林胶囊";
        return start(InputDrugBarcodeActivity.class, new Intent().putExtra("entity", drug));
    }

    @Test
    public void barcodeInputChecksTheCodeAndGoesOnToThePhotos() {
        Users.signIn();
        InputDrugBarcodeActivity a = barcodeScreen();
        assertEquals("阿莫西林胶囊", text(a, R.id.tv_box_detail_product_name_cn));
        // Twelve digits break the length rule, so the check digit is never tested here.
        type(a, R.id.et_box_detail_bar_code, "690123456001");
        click(a, R.id.btn_submit_barcode);
        assertEquals("条形码为13或14位的数字，请确认后重新输入", toast());
        // Thirteen digits, but the last should be 5 (see ean), so the check digit test rejects it.
        type(a, R.id.et_box_detail_bar_code, "6901234560019");
        click(a, R.id.btn_submit_barcode);
        assertEquals("条形码校验失败，请确认后重新输入", toast());

        // Nine digits from the nano clock after "690" make a twelve-digit body unlikely to repeat,
        // so the test expects submit to go straight to the photo screen with a positive box id.
        String code = ean("690" + String.format("%09d", System.nanoTime() % 1000000000L));
        type(a, R.id.et_box_detail_bar_code, code);
        click(a, R.id.btn_submit_barcode);
        Wait.until(a::isFinishing);
        Intent photos = next(SubmitDrugBoxPhotoActivity.class);
        assertEquals(1001, photos.getIntExtra("sfdaId", -1));
        assertEquals(code, photos.getStringExtra("barCode"));
        assertTrue(photos.getIntExtra("drugBoxId", -1) > 0);

        // A second screen with the known code: the test expects a dialog about an existing box
        // photo record, and after dialogButton(false) the screen still finishes and opens the
        // photo screen with that barcode.
        InputDrugBarcodeActivity known = barcodeScreen();
        type(known, R.id.et_box_detail_bar_code, "6901234560015");
        click(known, R.id.btn_submit_barcode);
        Wait.until(() -> !dialogMessage().isEmpty());
        assertEquals("该条码的药盒照片已有记录\n您愿意上传照片吗？", dialogButton(false));
        Wait.until(known::isFinishing);
        assertEquals("6901234560015", next(SubmitDrugBoxPhotoActivity.class).getStringExtra("barCode"));
    }

    @Test
    public void scannedBarcodeIsConfirmedIntoTheField() {
        InputDrugBarcodeActivity a = barcodeScreen();
        // The scan icon opens CaptureActivity asking for a barCode result; the TextPair posted on
        // the default EventBus carries the scanned code back, and the popup's confirm copies it
        // into the field.
        click(a, R.id.iv_box_detail_shy_qrcode_1);
        assertEquals("barCode", next(CaptureActivity.class).getStringExtra("resultType"));
        TextPair scanned = new TextPair();
        scanned.first = "6901234560022";
        EventBus.getDefault().post(scanned);
        popup().findViewById(R.id.tv_confirm).performClick();
        assertEquals("6901234560022", text(a, R.id.et_box_detail_bar_code));
    }

    @Test
    public void photoSubmitUploadsAndSavesTheBoxPicture() throws Exception {
        Users.signIn();
        String code = ean("691" + String.format("%09d", System.nanoTime() % 1000000000L));
        SubmitDrugBoxPhotoActivity a = start(SubmitDrugBoxPhotoActivity.class, new Intent().putExtra("sfdaId", 1001)
                .putExtra("approvalNumber", "国药准字H20051001").putExtra("barCode", code).putExtra("drugBoxId", -9));
        click(a, R.id.btn_drugbox_1_upload);
        assertEquals("请先拍照后上传", toast());
        // Slot 1 takes a camera picture and slot 2 a local one through the sheet choices; after a
        // picture, the slot shows its upload button and hides its camera button.
        click(a, R.id.btn_drugbox_1_carema);
        sheet("拍照");
        pictureResult(a, true);
        Wait.until(() -> a.findViewById(R.id.btn_drugbox_1_upload).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.btn_drugbox_1_carema).getVisibility() == View.GONE);
        click(a, R.id.iv_drugbox_1);
        Intent first = next(PreviewDrugBoxPhotoActivity.class);
        click(a, R.id.btn_drugbox_2_carema);
        sheet("本地照片");
        pictureResult(a, false);
        Wait.until(() -> a.findViewById(R.id.btn_drugbox_2_upload).getVisibility() == View.VISIBLE);
        click(a, R.id.iv_drugbox_2);
        // The two slots keep separate files, so their preview intents carry different photoPath
        // values.
        assertNotEquals(first.getStringExtra("photoPath"), next(PreviewDrugBoxPhotoActivity.class).getStringExtra("photoPath"));
        PreviewDrugBoxPhotoActivity preview = start(PreviewDrugBoxPhotoActivity.class, first);
        assertNotNull(((ImageView) preview.findViewById(R.id.iv_drugbox_show)).getDrawable());
        click(preview, R.id.rl_drugbox_photo);
        assertTrue(preview.isFinishing());

        // Uploading slot 1 alone is expected to enable the final submit button and show the
        // success toast.
        click(a, R.id.btn_drugbox_1_upload);
        Wait.until(() -> a.findViewById(R.id.btn_upload_drugbox_photo).isEnabled());
        assertEquals("上传图片成功", toast());
        click(a, R.id.btn_upload_drugbox_photo);
        // Submit counts as done once a RefreshEvent has been captured; the local DrugBarcode cache
        // then holds exactly one row for the new code.
        Wait.until(() -> events.stream().anyMatch(e -> e instanceof RefreshEvent));
        List<DrugBarcode> saved = new DrugBarcodeManager(a).queryByBarcode(code);
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).picPath.startsWith("drugbox"));
        assertEquals("照片提交成功", dialogButton(false));
        assertTrue(a.isFinishing());
    }
}
