/*
 * Covers the approval-number keypad search, a manufacturer's drug list with paging, the two
 * article web pages with download and WeChat sharing, and the manual screen. Each test starts its
 * screen with extras through SearchTest helpers and drives its popups through Views.popup. It then
 * checks the next intent, the list adapters or, for sharing, the request recorded in
 * WXAPIFactory.lastReq.
 */
package com.tortenix.medalert.search;

import static com.tortenix.medalert.testutil.Views.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tortenix.medalert.R;
import com.tortenix.medalert.cache.DrugBarcodeManager;
import com.tortenix.medalert.entity.ManualItemEntity;
import com.tortenix.medalert.entity.ManualListEntity;
import com.tortenix.medalert.testutil.Wait;
import com.tortenix.medalert.ui.activity.search.ApprovalNumberActivity;
import com.tortenix.medalert.ui.activity.search.DrugManualActivity;
import com.tortenix.medalert.ui.activity.search.GranzhuFuwuHaoWebViewActivity;
import com.tortenix.medalert.ui.activity.search.ManufacturerDrugListActivity;
import com.tortenix.medalert.ui.activity.search.ResultWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** J18 approval-number search, J19 manufacturer's drugs, J20 article page and manual. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends SearchTest {

    @Test
    public void approvalNumberKeypadSearchChoosesSavesTheScannedBarcodeAndOpensTheDetail() {
        ApprovalNumberActivity a = start(ApprovalNumberActivity.class,
                intent(ApprovalNumberActivity.class, "barCode", "6909999990001"));
        // Tapping the field opens the keypad as a popup.
        click(a, R.id.et_f_photo_approval_number);
        View keypad = popup();
        for (int id : new int[] {R.id.btn_name1, R.id.btn_name5, R.id.btn_name13, R.id.btn_name21,
                R.id.btn_name21, R.id.btn_name16, R.id.btn_name12, R.id.btn_name21, R.id.btn_name21,
                R.id.btn_name20, R.id.btn_backspace}) {
            // The final backspace removes the last keyed character before the search runs.
            keypad.findViewById(id).performClick();
        }
        assertEquals("国药准字H2005100", ((EditText) a.findViewById(R.id.et_f_photo_approval_number)).getText().toString());
        keypad.findViewById(R.id.btn_search).performClick();
        // The search replaces the keypad popup with a list of matches, so the test waits until the
        // latest popup is no longer the keypad.
        Wait.until(() -> shadowOf(context).getLatestPopupWindow().getContentView() != keypad);
        ListView matches = (ListView) popup().findViewById(R.id.ll_list);
        assertEquals(5, matches.getAdapter().getCount());
        // 复方甘草片 has no trade name; its row, reused for 阿莫西林胶囊, shows 康元阿莫
        View blank = matches.getAdapter().getView(4, null, matches);
        // Row 4, built fresh, hides the trade-name view.
        assertEquals(View.GONE, blank.findViewById(R.id.tv_trade_name).getVisibility());
        // Binding row 0 into that recycled view must make the trade name visible again.
        assertEquals(View.VISIBLE, matches.getAdapter().getView(0, blank, matches).findViewById(R.id.tv_trade_name).getVisibility());
        clickRow(matches, 0);
        nextDetailIs("1001");
        // The scanned barcode from the intent is saved, paired with the chosen drug 1001.
        assertEquals(Integer.valueOf(1001), new DrugBarcodeManager(a).queryByBarcode("6909999990001").get(0).sfdaId);
    }

    @Test
    public void manufacturerScreenShowsTheCompanyAndItsDrugs() {
        ManufacturerDrugListActivity a = start(ManufacturerDrugListActivity.class,
                intent(ManufacturerDrugListActivity.class, "keyword", "泰维制药有限公司"));
        // The header shows a shortened company name.
        Wait.until(() -> "泰维制药".equals(text(a, R.id.tv_manufacture_short_name)));
        ListView rows = (ListView) a.findViewById(R.id.list_view);
        // The first page holds 10 of the 12 drugs the total reports. Load more fetches the last 2
        // and switches to the load-complete view.
        Wait.until(() -> rows.getAdapter().getCount() == 10);
        assertEquals("12", text(a, R.id.tv_favorite_count));
        assertEquals(View.GONE, a.findViewById(R.id.ll_load_complete).getVisibility());
        click(a, R.id.ll_load_more);
        Wait.until(() -> rows.getAdapter().getCount() == 12);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_load_complete).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_load_more).getVisibility());
        // Row 11 is the last drug, which came with the second page.
        clickRow(rows, 11);
        nextDetailIs("1019");
    }

    @Test
    public void articlePagesShareToWechat() {
        articlePageSharesToWechat(ResultWebViewActivity.class);
        // Both page classes must follow the same flow.
        articlePageSharesToWechat(GranzhuFuwuHaoWebViewActivity.class);
    }

    void articlePageSharesToWechat(Class<? extends Activity> page) {
        // Marks WeChat as installed through WXAPIFactory's static field before the page starts.
        WXAPIFactory.installed = true;
        Activity a = start(page, intent(page,
                "appurl", "http://example.org/article/1", "wechatShareUrl", "http://example.org/a/1",
                "title", "用药提醒", "shareSummary", "摘要"));
        // The page loads the appurl extra, while wechatShareUrl is the address that gets shared.
        assertEquals("http://example.org/article/1", shadowOf((WebView) a.findViewById(R.id.wv_drug_info)).getLastLoadedUrl());
        // a download from an https address goes to the browser
        shadowOf((WebView) a.findViewById(R.id.wv_drug_info)).getDownloadListener()
                .onDownloadStart("https://example.org/app.apk", "", "", "application/vnd.android.package-archive", 1);
        // The next started activity carries the download URL as its data.
        assertEquals("https://example.org/app.apk", shadowOf(context).getNextStartedActivity().getDataString());
        click(a, R.id.iv_wechatshare_right);
        // Row 1 of the share choices produces scene 1 in the request.
        clickRow((ListView) popup().findViewById(R.id.ll_list), 1);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
        assertEquals(1, req.scene);
        assertEquals("用药提醒", req.message.title);
        assertEquals("http://example.org/a/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // Sharing finishes the page.
        assertTrue(a.isFinishing());
    }

    @Test
    public void manualScreenListsTheSections() {
        ManualListEntity manual = new ManualListEntity();
        manual.data = new ArrayList<>();
        for (String name : new String[] {"【适应症】", "【禁忌】"}) {
            ManualItemEntity item = new ManualItemEntity();
            item.contentName = name;
            // Each detail has padded lines and a blank line in the middle.
            item.contentDetail = "  第一行 \n\n 第二行 \n";
            manual.data.add(item);
        }
        DrugManualActivity a = start(DrugManualActivity.class, intent(DrugManualActivity.class, "entity", manual));
        ListView rows = list(a, R.id.list_view);
        assertEquals(2, rows.getAdapter().getCount());
        // Lines are trimmed and blank ones dropped, so "  第一行 \n\n 第二行 \n" becomes "第一行\n第二行".
        assertEquals("第一行\n第二行", ((ManualItemEntity) rows.getAdapter().getItem(1)).contentDetail);
    }
}
