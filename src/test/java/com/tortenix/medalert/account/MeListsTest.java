/*
 * Checks the lists under the Me tab against the server: feedback sent with and without a photo,
 * then listed and opened before and after an answer; uploaded drug boxes, paged ten at a time,
 * with their review states and the points that follow; and locally stored favourites. Data is
 * seeded through the app's own controllers or the server's hooks, then a screen is started and the
 * test waits for the adapter's count. Rows are built by calling the adapter directly, which also
 * lets a test pass one row's view back as the recycled view for another.
 */
package com.tortenix.medalert.account;

import static com.tortenix.medalert.testutil.Views.pullFromEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.tortenix.medalert.R;
import com.tortenix.medalert.cache.DrugCollectionManager;
import com.tortenix.medalert.controller.DrugBoxController;
import com.tortenix.medalert.entity.AppFriendlyEntity;
import com.tortenix.medalert.entity.DrugBoxEntity;
import com.tortenix.medalert.entity.DrugSearchSolrDocumentEntity;
import com.tortenix.medalert.testutil.Users;
import com.tortenix.medalert.testutil.Wait;
import com.tortenix.medalert.ui.activity.me.FeedbackActivity;
import com.tortenix.medalert.ui.activity.me.FeedbackListActivity;
import com.tortenix.medalert.ui.activity.me.FeedbackResultActivity;
import com.tortenix.medalert.ui.activity.me.MyFavoriteListActivity;
import com.tortenix.medalert.ui.activity.me.MyPointActivity;
import com.tortenix.medalert.ui.activity.me.MyUploadListActivity;
import com.tortenix.medalert.ui.activity.search.ResultDetailActivity;
import com.tortenix.medalert.ui.event.ClearEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** J30-J32: feedback (send, list, answer), my uploads (and their review), favourites. */
@RunWith(RobolectricTestRunner.class)
public class MeListsTest extends AccountTest {

    private static ListView list(android.app.Activity a) {
        // The list screens here all use the platform list id.
        return a.findViewById(android.R.id.list);
    }

    private static String rowText(ListView lv, int pos, int id) {
        // Passing no convertView makes the adapter build a new row, read without the ListView
        // laying it out.
        return text(lv.getAdapter().getView(pos, null, lv), id);
    }

    @Test
    public void feedbackIsSentWithAndWithoutPhotoListedAndShown() throws Exception {
        Users.signIn();
        FeedbackActivity plain = start(FeedbackActivity.class, null);
        // An empty message is rejected locally with a toast and nothing is sent.
        click(plain, R.id.btn_feedback_submit);
        assertEquals("请输入您要反馈的意见", toast());
        type(plain, R.id.et_feedback_content, "搜索很好用");
        // A submit that fails while the server is down must leave the button enabled, so the same
        // message can be sent again.
        whileServerDown(() -> click(plain, R.id.btn_feedback_submit));
        assertTrue(plain.findViewById(R.id.btn_feedback_submit).isEnabled());
        click(plain, R.id.btn_feedback_submit);
        Wait.until(plain::isFinishing);
        assertEquals("意见已经提交，感谢您的反馈", toast());
        assertTrue(events.stream().anyMatch(e -> e instanceof ClearEvent));

        FeedbackActivity photo = start(FeedbackActivity.class, null);
        // The photo field opens an action sheet; choosing the camera entry starts the capture that
        // pictureResult answers.
        click(photo, R.id.niv_feedback_photo);
        sheet("拍照");
        pictureResult(photo, true);
        // The picture is shown only after the crop result reaches the screen, so the drawable is
        // waited on.
        Wait.until(() -> ((ImageView) photo.findViewById(R.id.niv_feedback_photo)).getDrawable() != null);
        type(photo, R.id.et_feedback_content, "扫码有时失败");
        click(photo, R.id.btn_feedback_submit);
        Wait.until(photo::isFinishing);

        FeedbackListActivity listScreen = start(FeedbackListActivity.class, null);
        // Two feedbacks are listed, and row 0 holds the later one, the one with a photo.
        Wait.until(() -> list(listScreen).getAdapter().getCount() == 2);
        assertEquals("扫码有时失败", rowText(list(listScreen), 0, R.id.tv_feedback_content));
        list(listScreen).performItemClick(null, 0, 0);
        FeedbackResultActivity result = startNext(FeedbackResultActivity.class);
        Wait.until(() -> text(result, R.id.tv_feedback_content).equals("扫码有时失败"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.niv_feedback_photo).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.rl_feedback_answer).getVisibility());
        // Before any answer the row reads 确认中 and the result screen hides its answer section.
        assertEquals("确认中", rowText(list(listScreen), 0, R.id.tv_feedback_state));
        // the plain feedback's row, reused from the one with a photo, drops that photo's address
        ListView rows = list(listScreen);
        // Row 0's view is passed as the convertView for row 1, as a ListView does when scrolling,
        // so the plain row must clear the photo address row 0 set.
        View reused = rows.getAdapter().getView(1, rows.getAdapter().getView(0, null, rows), rows);
        assertNull(((NetworkImageView) reused.findViewById(R.id.niv_feedback_photo)).getImageURL());

        // The answer is stored on the server, so a new list screen is started to load the lists
        // again.
        server.answerFeedback(((AppFriendlyEntity) list(listScreen).getAdapter().getItem(0)).id, "已修复，请更新");
        FeedbackListActivity answered = start(FeedbackListActivity.class, null);
        Wait.until(() -> list(answered).getAdapter().getCount() == 2);
        // The answered feedback reads 已答复 while the other is still 确认中.
        assertEquals("已答复", rowText(list(answered), 0, R.id.tv_feedback_state));
        assertEquals("确认中", rowText(list(answered), 1, R.id.tv_feedback_state));
        list(answered).performItemClick(null, 0, 0);
        FeedbackResultActivity answer = startNext(FeedbackResultActivity.class);
        Wait.until(() -> text(answer, R.id.tv_feedback_result_content).equals("已修复，请更新"));
        assertEquals(View.VISIBLE, answer.findViewById(R.id.rl_feedback_answer).getVisibility());
    }

    /** The upload row whose barcode is code. */
    private static View uploadRow(ListView lv, String code) {
        // Each row is built afresh and checked by its barcode text; the rows' order is not relied
        // on.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (code.equals(text(row, R.id.tv_my_contribution_barcode))) {
                return row;
            }
        }
        // Failing here names the missing barcode in the message.
        throw new AssertionError("no upload " + code);
    }

    private static String text(View row, int id) {
        // Works on a bare row view that belongs to no activity.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myUploadsPageByTenAndShowTheirReview() {
        Users.signIn();
        DrugBoxController boxes = new DrugBoxController();
        Map<String, Integer> saved = new HashMap<>();
        // Eleven uploads are one more than a page holds; all but the first get barcodes of
        // 69012345 and five digits of i, e.g. i = 3 gives 6901234500003.
        for (int i = 0; i < 11; i++) {
            // the first barcode is on record for the drug already
            String code = i == 0 ? "6901234560015" : String.format("69012345%05d", i);
            // The picture is saved only once the box has its id, and the barcode is recorded only
            // after the picture is saved, so a map of size 11 means every upload has both.
            boxes.saveBoxV2("国药准字H20051001", code, "", app.getUserId(), r -> {
                boxes.savePic(((DrugBoxEntity) r).drugBoxId, new String[]{"box/mine.png"},
                    p -> saved.put(code, ((DrugBoxEntity) r).drugBoxId));
            });
        }
        Wait.until(() -> saved.size() == 11);
        // Three uploads get review results through the server hook; the row assertions below show
        // the labels the first two produce.
        server.reviewUpload(String.valueOf(saved.get("6901234500001")), "1");
        server.reviewUpload(String.valueOf(saved.get("6901234500002")), "9");
        server.reviewUpload(String.valueOf(saved.get("6901234500003")), "2");
        MyUploadListActivity a = start(MyUploadListActivity.class, null);
        // The first load shows one page of ten rows.
        Wait.until(() -> list(a).getAdapter() != null && list(a).getAdapter().getCount() == 10);
        assertEquals(View.GONE, a.findViewById(R.id.rl_no_record).getVisibility());
        // A pull while the server is down adds nothing; the next pull loads the eleventh row.
        whileServerDown(() -> pullFromEnd(a.findViewById(R.id.list_view)));
        pullFromEnd(a.findViewById(R.id.list_view));
        Wait.until(() -> list(a).getAdapter().getCount() == 11);
        // A further pull finds no more rows and says so in a toast.
        pullFromEnd(a.findViewById(R.id.list_view));
        Wait.until(() -> "已经到最后了".equals(toast()));

        // The barcode already on record reads 此条码已收录 even while the upload itself is still 审核中.
        View known = uploadRow(list(a), "6901234560015");
        assertEquals("审核中", text(known, R.id.tv_my_contribution_state));
        assertEquals("此条码已收录", text(known, R.id.tv_my_contribution_state_barcode));
        View passed = uploadRow(list(a), "6901234500001");
        assertEquals("审核通过", text(passed, R.id.tv_my_contribution_state));
        // Only a passed upload shows its points.
        assertEquals(View.VISIBLE, passed.findViewById(R.id.tv_my_contribution_point).getVisibility());
        assertEquals("审核通过", text(passed, R.id.tv_my_contribution_state_barcode));
        assertEquals("恶意提交", text(uploadRow(list(a), "6901234500002"), R.id.tv_my_contribution_state));
        MyPointActivity points = start(MyPointActivity.class, null);
        // The count of malicious uploads is awaited before the point totals are read, since they
        // arrive from the same server answer.
        Wait.until(() -> text(points, R.id.tv_my_contribution_malicious_submit).equals("1"));
        // 8 uploads still under review; the passed one's 2 points join the sign-in's 10
        assertEquals("16", text(points, R.id.tv_my_experience_pending_point));
        assertEquals("12", text(points, R.id.tv_my_experience_total_point));
    }

    @Test
    public void anUploadWithoutAPictureDropsTheAddressOfTheRowItReuses() {
        Users.signIn();
        DrugBoxController boxes = new DrugBoxController();
        int[] saved = {0};
        // One upload has no picture and counts as saved as soon as the box is stored; the other
        // counts only after its picture is saved.
        boxes.saveBoxV2("国药准字H20051002", "6901234599901", "", app.getUserId(), r -> saved[0]++);
        boxes.saveBoxV2("国药准字H20051002", "6901234599902", "", app.getUserId(), r -> boxes.savePic(
            ((DrugBoxEntity) r).drugBoxId, new String[]{"box/mine.png"}, p -> saved[0]++));
        Wait.until(() -> saved[0] == 2);
        MyUploadListActivity a = start(MyUploadListActivity.class, null);
        Wait.until(() -> list(a).getAdapter() != null && list(a).getAdapter().getCount() == 2);
        ListView rows = list(a);
        // The row order is not assumed: the item whose map has an "img" entry is the one with a
        // picture.
        int pictured = ((Map<?, ?>) rows.getAdapter().getItem(0)).get("img") != null ? 0 : 1;
        // The pictured row's view is recycled for the row without a picture, which must leave its
        // first image with no address.
        View reused = rows.getAdapter().getView(1 - pictured, rows.getAdapter().getView(pictured, null, rows), rows);
        assertNull(((NetworkImageView) reused.findViewById(R.id.iv_my_contribution_drug_box_01)).getImageURL());
    }

    @Test
    public void favouritesListOpensTheDetail() {
        // The favourite is built by hand and kept by DrugCollectionManager on the device, so no
        // sign-in or server is needed.
        DrugSearchSolrDocumentEntity drug = new DrugSearchSolrDocumentEntity();
        drug.id = "1001";
        drug.approvalNumber = "国药准字H20051001";
        drug.tradeName = "康元阿莫";
        drug.productNameCn = "阿莫西林胶囊";
        MyFavoriteListActivity empty = start(MyFavoriteListActivity.class, null);
        // A first screen only lends a context; removing the drug before adding it keeps the count
        // at one even if it was stored before.
        new DrugCollectionManager(empty).remove(drug);
        empty.finish();
        new DrugCollectionManager(empty).add(drug);
        MyFavoriteListActivity a = start(MyFavoriteListActivity.class, null);
        // The new screen reads the store when it starts, so the count shows the one added drug
        // without a wait.
        assertEquals("1", text(a, R.id.tv_favorite_count));
        list(a).performItemClick(null, 0, 0);
        // next returns the intent the item click started, carrying the ids the detail screen
        // needs.
        Intent detail = next(ResultDetailActivity.class);
        assertEquals("1001", detail.getStringExtra("drugSfdaId"));
        assertEquals("国药准字H20051001", detail.getStringExtra("approvalNumber"));
    }
}
