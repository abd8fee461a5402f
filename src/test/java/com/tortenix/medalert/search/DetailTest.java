/*
 * Exercises ResultDetailActivity and the screens it opens, including AdrDetailActivity and
 * AdrListActivity, using SearchTest's start, click, text and next helpers. detail() opens the
 * screen for drug 1001 and waits for the similar-name count, so each test begins with the screen's
 * data loaded. shownAdrRows and count read back the state of the ADR filters: which rows are
 * visible, and the bracketed totals those rows should match.
 */
package com.tortenix.medalert.search;

import static com.tortenix.medalert.testutil.Views.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.cache.DrugCollectionManager;
import com.tortenix.medalert.entity.DrugSFDAInfoMobileEntity;
import com.tortenix.medalert.entity.DrugSearchSolrDocumentEntity;
import com.tortenix.medalert.testutil.Users;
import com.tortenix.medalert.testutil.Wait;
import com.tortenix.medalert.ui.activity.login.LoginActivity;
import com.tortenix.medalert.ui.activity.photo.InputDrugBarcodeActivity;
import com.tortenix.medalert.ui.activity.search.AdrDetailActivity;
import com.tortenix.medalert.ui.activity.search.AdrListActivity;
import com.tortenix.medalert.ui.activity.search.ApprovalNumberInfoActivity;
import com.tortenix.medalert.ui.activity.search.ManufacturerDrugListActivity;
import com.tortenix.medalert.ui.activity.search.ResultDetailActivity;
import com.tortenix.medalert.ui.event.CountHolder;
import com.tortenix.medalert.ui.event.TimestampHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J15 drug detail (barcodes, upload, similar names), J16 ADR article and vote, AdrListActivity. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest extends SearchTest {

    /** The detail as the result list opens it for 康元阿莫 (1001). */
    ResultDetailActivity detail() {
        ResultDetailActivity a = start(ResultDetailActivity.class, intent(ResultDetailActivity.class,
                "drugSfdaId", "1001", "approvalNumber", "国药准字H20051001", "tradeName", "康元阿莫",
                "productNameCn", "阿莫西林胶囊", "manufacturer", "康元制药有限公司", "drugIndication", "",
                "dosageForm", "胶囊剂", "specifications", "0.25g"));
        // Waiting for "(2)" in the similar-name count shows the detail's server data has arrived.
        Wait.until(() -> "(2)".equals(text(a, R.id.tv_similar_drug)));
        return a;
    }

    static List<View> shownAdrRows(Activity a) {
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.ll_adr_list);
        List<View> shown = new ArrayList<>();
        // If the container itself is hidden the loop never runs and the list is empty. Hidden
        // children are skipped.
        for (int i = 0; rows.getVisibility() == View.VISIBLE && i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.add(rows.getChildAt(i));
            }
        }
        return shown;
    }

    static int count(Activity a, int id) {
        // Strips the brackets, so "(3)" becomes 3. Text without a number throws
        // NumberFormatException.
        return Integer.parseInt(text(a, id).replaceAll("[()]", ""));
    }

    @Test
    public void detailShowsTheDrugItsPicturesManualAndOpensItsLinks() {
        ResultDetailActivity a = detail();
        assertEquals("康元阿莫", text(a, R.id.tv_result_pname));
        // The manual's line becomes visible once the manual loads, and only then is the page total
        // checked.
        Wait.until(() -> a.findViewById(R.id.iv_manual_green_line).getVisibility() == View.VISIBLE);
        assertEquals("2", text(a, R.id.tv_result_total_page));
        click(a, R.id.iv_approval_number);
        // The intent from the approval-number link is started, to check that its list fills.
        ApprovalNumberInfoActivity info = start(ApprovalNumberInfoActivity.class, next(ApprovalNumberInfoActivity.class));
        assertTrue(list(info, R.id.list_view).getAdapter().getCount() > 0);
        click(a, R.id.rl_public_company);
        // The company row passes the full manufacturer name as the keyword.
        assertEquals("康元制药有限公司", next(ManufacturerDrugListActivity.class).getStringExtra("keyword"));
    }

    @Test
    public void adrListSplitsByPeriodAndPrecision() {
        ResultDetailActivity a = detail();
        // identify rates 92 and 60: one precise match of two
        assertEquals("(1)", text(a, R.id.tv_precision_match));
        assertEquals(2, shownAdrRows(a).size());
        click(a, R.id.ll_precision_match);
        assertEquals(1, shownAdrRows(a).size());
        // The row's tag holds the ADR id as a Long, hence 5001L.
        assertEquals(5001L, shownAdrRows(a).get(0).getTag());

        // The history switch shows the by-year bar and brings back both rows.
        click(a, R.id.iv_adr_history_switch);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_adr_by_year).getVisibility());
        assertEquals(2, shownAdrRows(a).size());
        click(a, R.id.ll_comment_3_year);
        // Each period filter shows as many rows as its bracketed total.
        assertEquals(count(a, R.id.tv_result_3_year), shownAdrRows(a).size());
        click(a, R.id.ll_comment_year);
        assertEquals(count(a, R.id.tv_result_year), shownAdrRows(a).size());
    }

    @Test
    public void favouriteTogglesAndPhotosNeedALogin() {
        ResultDetailActivity a = detail();
        DrugSearchSolrDocumentEntity doc = new DrugSearchSolrDocumentEntity();
        doc.id = "1001";
        DrugCollectionManager favourites = new DrugCollectionManager(a);
        // isCollected returns an Integer: 0 before the toggle and 1 after it.
        assertEquals(0, favourites.isCollected(doc).intValue());
        click(a, R.id.rl_favorite);
        assertEquals(1, favourites.isCollected(doc).intValue());
        // The favourite icon's tag mirrors the stored state.
        assertEquals(1, a.findViewById(R.id.iv_favorite).getTag());
        click(a, R.id.rl_favorite);
        assertEquals(0, favourites.isCollected(doc).intValue());

        click(a, R.id.iv_take_picture);
        // Taking a picture while signed out asks the user to sign in, and answering leads to
        // LoginActivity.
        assertEquals("此功能需要您先登录\n是否登录？", dialogButton(true));
        next(LoginActivity.class);
    }

    @Test
    public void barcodesLeadToTheUploadAndSimilarNamesOpenTheDrawer() {
        ResultDetailActivity a = detail();
        click(a, R.id.rl_barcode);
        View barcodes = popup();
        // At least two barcodes are known for 1001.
        assertTrue(((ListView) barcodes.findViewById(R.id.ll_list)).getAdapter().getCount() >= 2);
        barcodes.findViewById(R.id.tv_submit).performClick();
        // The upload screen receives the drug as a Serializable extra under "entity".
        DrugSFDAInfoMobileEntity upload = (DrugSFDAInfoMobileEntity) next(InputDrugBarcodeActivity.class)
                .getSerializableExtra("entity");
        assertEquals("国药准字H20051001", upload.approvalNumber);

        click(a, R.id.rl_similar);
        // The drawer's page may not exist at once, so the test waits for it before reading its
        // list.
        Wait.until(() -> page(a, 1) != null);
        ListView trades = (ListView) page(a, 1).getView().findViewById(android.R.id.list);
        // The list starts with the drug's own trade name, followed by the similar one.
        assertEquals(List.of("康元阿莫", "再安林"), List.of(trades.getAdapter().getItem(0), trades.getAdapter().getItem(1)));
    }

    /** 金银花露 (1007), of which the server knows no barcode: the dialog's 上传 opens the barcode input for it. */
    @Test
    public void noBarcodeLeadsToTheUpload() {
        ResultDetailActivity a = start(ResultDetailActivity.class, intent(ResultDetailActivity.class,
                "drugSfdaId", "1007", "approvalNumber", "国药准字Z20190007", "tradeName", "清露",
                "productNameCn", "金银花露", "manufacturer", "青山药业有限公司", "drugIndication", "",
                "dosageForm", "合剂", "specifications", "340ml"));
        click(a, R.id.rl_barcode);
        // The barcode lookup is asynchronous, so the test waits for the dialog text.
        Wait.until(() -> !dialogMessage().isEmpty());
        assertEquals("此条形码尚未收录\n您是否愿意上传条形码？", dialogButton(false));
        DrugSFDAInfoMobileEntity upload = (DrugSFDAInfoMobileEntity) next(InputDrugBarcodeActivity.class)
                .getSerializableExtra("entity");
        assertEquals("国药准字Z20190007", upload.approvalNumber);
        // The entity carries the product name as well as the approval number.
        assertEquals("金银花露", upload.productNameCn);
    }

    @Test
    public void adrArticleVoteNeedsALoginAndCanBeRedone() {
        ResultDetailActivity a = detail();
        // The first visible ADR row opens its article.
        shownAdrRows(a).get(0).performClick();
        Intent article = next(AdrDetailActivity.class);
        AdrDetailActivity d = start(AdrDetailActivity.class, article);
        Wait.until(() -> text(d, R.id.tv_title).contains("过敏性休克"));
        // The vote buttons appear only after the article has loaded.
        Wait.until(() -> d.findViewById(R.id.ll_vote_button).getVisibility() == View.VISIBLE);

        click(d, R.id.tv_vote_youcuo);
        click(d, R.id.tv_vote_submit);
        // Submitting a vote while signed out only shows a sign-in prompt.
        assertEquals("请您先登录再判定文章", dialogButton(false));

        Users.signIn();
        click(d, R.id.tv_vote_wucuo);
        click(d, R.id.tv_vote_submit);
        // Once the user is signed in, the vote is sent and the buttons give way to the redo bar.
        Wait.until(() -> d.findViewById(R.id.ll_vote_again).getVisibility() == View.VISIBLE);
        // The vote posts a CountHolder with count 1.
        assertTrue(events.stream().anyMatch(e -> e instanceof CountHolder && ((CountHolder) e).count == 1));

        click(d, R.id.tv_vote_again);
        assertEquals("您确定要重新判定？", dialogButton(true));
        // Confirming the redo brings the vote buttons back and posts a TimestampHolder.
        Wait.until(() -> d.findViewById(R.id.ll_vote_button).getVisibility() == View.VISIBLE);
        assertTrue(events.stream().anyMatch(e -> e instanceof TimestampHolder));

        // Reuses the article intent's extras, pointed at AdrListActivity with showIndex -1.
        Intent byPeriod = new Intent(article).setClass(d, AdrListActivity.class).putExtra("showIndex", -1);
        AdrListActivity l = start(AdrListActivity.class, byPeriod);
        // The unfiltered list holds both ADRs. The middle tab then shows as many as its bracketed
        // 3-year count.
        assertEquals(2, list(l, R.id.list_view).getAdapter().getCount());
        click(l, R.id.ll_tab_mid);
        assertEquals(count(l, R.id.tv_adr_3_year), list(l, R.id.list_view).getAdapter().getCount());
    }
}
