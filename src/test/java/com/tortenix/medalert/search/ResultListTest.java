/*
 * Exercises the search result screens against the stub server, checking which rows a search shows,
 * in which order, and where taps lead. Each test starts an activity with extras built by the
 * inherited intent helper. It waits until the adapter holds the expected count, then acts through
 * clicks, pulls from the list end and filter menu taps. Row order is asserted on the drug ids
 * returned by ids. The failed-pull tests run one pull while the server is down and expect the next
 * pull to fetch that same page. The tab tests go from a bucket page of ResultListTabActivity to
 * ResultListTabListActivity by starting the intent the screen sent.
 */
package com.tortenix.medalert.search;

import static com.tortenix.medalert.testutil.Views.pullFromEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.entity.DrugSearchSolrDocumentEntity;
import com.tortenix.medalert.testutil.Wait;
import com.tortenix.medalert.ui.activity.search.CaptureActivity;
import com.tortenix.medalert.ui.activity.search.ResultListActivity;
import com.tortenix.medalert.ui.activity.search.ResultListTabActivity;
import com.tortenix.medalert.ui.activity.search.ResultListTabListActivity;
import com.tortenix.medalert.ui.activity.search.SearchByYPMListActivity;
import com.tortenix.medalert.ui.event.ShowEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J13 result list with its sort, warning view and filters; J14 tabbed results. */
@RunWith(RobolectricTestRunner.class)
public class ResultListTest extends SearchTest {

    /**
     * Casts every adapter item to DrugSearchSolrDocumentEntity, so a different item type fails
     * with ClassCastException. The ids keep adapter order, which the sort and filter checks
     * compare against.
     */
    static List<String> ids(ListView lv) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            ids.add(((DrugSearchSolrDocumentEntity) lv.getAdapter().getItem(i)).id);
        }
        return ids;
    }

    /** The result list for a name search, once it shows count rows. */
    private ResultListActivity results(String keyword, int count) {
        // searchFlg "1" and the keyword go in as String extras. Waiting for the exact count makes
        // every later assert run only after the first page has arrived.
        ResultListActivity a = start(ResultListActivity.class,
                intent(ResultListActivity.class, "searchFlg", "1", "keyword", keyword));
        Wait.until(() -> list(a, R.id.list_view).getAdapter().getCount() == count);
        return a;
    }

    @Test
    public void resultListPagesToTheEndAndOpensTheDetailTheScannerAndTheSearchBox() {
        // The vitamin search has 12 matches: the first page shows 10, the first pull adds 1018 and
        // 1019, and a second pull finds nothing more, so the end toast shows and the count stays
        // 12.
        ResultListActivity a = results("维生素", 10);
        ListView rows = list(a, R.id.list_view);
        assertEquals("1008", ids(rows).get(0));
        pullFromEnd(a.findViewById(R.id.list_view));
        Wait.until(() -> rows.getAdapter().getCount() == 12);
        assertEquals(List.of("1018", "1019"), ids(rows).subList(10, 12));
        pullFromEnd(a.findViewById(R.id.list_view));
        Wait.until(() -> "已经到最后了".equals(toast()));
        assertEquals(12, rows.getAdapter().getCount());
        // Row 1 comes right after 1008, so the detail intent must carry 1009.
        clickRow(rows, 1);
        nextDetailIs("1009");
        click(a, R.id.rl_title_bar_right);
        next(CaptureActivity.class);
        click(a, R.id.edit_text);
        // The search box opens the name search with searchType 2 in its intent.
        assertEquals(2, next(SearchByYPMListActivity.class).getIntExtra("searchType", 0));
        // events is inherited from ScreenTest; some event posted during this flow must be a
        // ShowEvent.
        assertTrue(events.stream().anyMatch(e -> e instanceof ShowEvent));
    }

    @Test
    public void sortToggleWarningViewAndFilterQuery() {
        ResultListActivity a = results("片", 6);
        ListView rows = list(a, R.id.list_view);
        assertEquals("1003", ids(rows).get(0));
        // Sorting does not change the count, so the waits compare the whole id list. The first tap
        // reorders all six rows, and the second brings back the starting order with 1003 first.
        click(a, R.id.ll_sort);
        Wait.until(() -> ids(rows).equals(List.of("1005", "1004", "1002", "1001", "1006", "1003")));
        click(a, R.id.ll_sort);
        Wait.until(() -> ids(rows).get(0).equals("1003"));

        // scores 92, 88, 86, 78, 70 pass the warning line (44), 40 does not; four are shown
        click(a, R.id.ll_warning);
        // Checked at once, with no Wait, right after the warning tap.
        assertEquals("[1003, 1006, 1001, 1002]", ids(rows).toString());

        click(a, R.id.ll_result_filter);
        // Two ListViews share the id list_main_menudrawer. After opening, the one with rows is
        // taken as the parent menu and the other as its value menu.
        List<View> menus = all(a.getWindow().getDecorView(), R.id.list_main_menudrawer);
        ListView parents = (ListView) menus.get(((ListView) menus.get(0)).getCount() > 0 ? 0 : 1);
        ListView values = (ListView) menus.get(menus.get(0) == parents ? 1 : 0);
        // Rows are found by name through row, so the order of menu entries does not matter.
        clickRow(parents, row(parents, "生产厂商"));
        clickRow(values, row(values, "康元制药有限公司"));
        // The maker filter keeps 1003 and 1001 in their current order.
        Wait.until(() -> ids(rows).equals(List.of("1003", "1001")));

        // the index holds this trade name with a trailing no-break space, which the menu drops: no drug
        click(a, R.id.ll_result_filter);
        // Reuses the parents and values views found on the first opening of the filter.
        clickRow(parents, row(parents, "商品名称"));
        clickRow(values, row(values, "安格汀"));
        // An empty result shows rl_no_record instead of rows.
        Wait.until(() -> a.findViewById(R.id.rl_no_record).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void aFailedPageStopsThePullAndTheNextPullAsksForItAgain() {
        ResultListActivity a = results("维生素", 10);
        ListView rows = list(a, R.id.list_view);
        pullAfterAFailedPull(a.findViewById(R.id.list_view));
        Wait.until(() -> ids(rows).size() == 12 && ids(rows).subList(10, 12).equals(List.of("1018", "1019")));
    }

    /** Pulls the list from its end while the server is down, then again once it is back. */
    private void pullAfterAFailedPull(View pullList) {
        // The first pull runs inside whileServerDown, so its page request fails. The second pull
        // must ask for that same page, which is why callers expect 1018 and 1019 at positions 10
        // and 11: no page is skipped and none is doubled.
        whileServerDown(() -> pullFromEnd(pullList));
        pullFromEnd(pullList);
    }

    @Test
    public void tabbedResultsCountFacetsAndListABucket() {
        ResultListTabActivity a = start(ResultListTabActivity.class,
                intent(ResultListTabActivity.class, "keyword", "阿莫西林", "searchFlg", "1"));
        // Page 0 holds the common-name buckets. With this keyword its list shows two of them.
        Fragment common = page(a, 0);
        ListView buckets = (ListView) common.getView().findViewById(android.R.id.list);
        Wait.until(() -> buckets.getAdapter().getCount() == 2);
        // The click sits inside the polled condition, so it repeats on every poll until the drug
        // count reads 3. The other counts are then read without waiting.
        Wait.until(() -> {
            click(a, R.id.btn_deep_analysis);
            return "3".equals(text(a, R.id.tv_drug_count));
        });
        assertEquals("3", text(a, R.id.tv_trademark_count));
        assertEquals("3", text(a, R.id.tv_manufacturer_count));
        assertEquals("2", text(a, R.id.tv_public_company_count));

        clickRow(buckets, row(buckets, "阿莫西林胶囊"));
        Intent bucket = next(ResultListTabListActivity.class);
        // A common-name bucket sends the filter field "drugCommonName_s:". Its intent is then
        // started directly, as the screen would start it.
        assertEquals("drugCommonName_s:", bucket.getStringExtra("filterQueryFlg"));
        ResultListTabListActivity l = start(ResultListTabListActivity.class, bucket);
        ListView rows = list(l, R.id.list_view);
        Wait.until(() -> ids(rows).equals(List.of("1001", "1002")));
        assertEquals("2", text(l, R.id.tv_result_count));
        // After the first sort tap only the end of loading is awaited. The second tap gives the
        // order 1002, 1001, so the first row opens 1002.
        click(l, R.id.ll_sort);
        Wait.until(() -> l.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        click(l, R.id.ll_sort);
        Wait.until(() -> ids(rows).equals(List.of("1002", "1001")));
        clickRow(rows, 0);
        nextDetailIs("1002");

        // a bucket longer than a page: the maker's, on the third tab, pulled from its end
        ResultListTabActivity vitamins = start(ResultListTabActivity.class,
                intent(ResultListTabActivity.class, "keyword", "维生素", "searchFlg", "1"));
        ((ViewPager) vitamins.findViewById(R.id.id_view_pager)).setCurrentItem(2);
        // Page 2's fragment and its view may still be absent right after setCurrentItem, so both
        // are waited for before the list is looked up.
        Wait.until(() -> page(vitamins, 2) != null && page(vitamins, 2).getView() != null);
        ListView makers = (ListView) page(vitamins, 2).getView().findViewById(android.R.id.list);
        // The maker tab has one bucket of 12 drugs. Its list shows 10, and a pull from the end
        // adds 1018 and 1019.
        Wait.until(() -> makers.getAdapter().getCount() == 1);
        clickRow(makers, row(makers, "泰维制药有限公司"));
        ResultListTabListActivity maker = start(ResultListTabListActivity.class, next(ResultListTabListActivity.class));
        ListView makerRows = list(maker, R.id.list_view);
        Wait.until(() -> makerRows.getAdapter().getCount() == 10);
        pullFromEnd(maker.findViewById(R.id.list_view));
        Wait.until(() -> ids(makerRows).size() == 12 && ids(makerRows).subList(10, 12).equals(List.of("1018", "1019")));
    }

    @Test
    public void aFailedBucketPageStopsThePullAndTheNextPullAsksForItAgain() {
        // Builds by hand the extras a maker bucket would send. itemcount is an Integer, so intent
        // takes its Integer branch, and the rest are Strings.
        ResultListTabListActivity maker = start(ResultListTabListActivity.class, intent(ResultListTabListActivity.class,
                "searchFlg", "1", "keyword", "维生素", "filterQueryFlg", "manufacturer_s:", "itemname", "泰维制药有限公司",
                "itemcount", 12));
        ListView rows = list(maker, R.id.list_view);
        Wait.until(() -> rows.getAdapter().getCount() == 10);
        pullAfterAFailedPull(maker.findViewById(R.id.list_view));
        Wait.until(() -> ids(rows).size() == 12 && ids(rows).subList(10, 12).equals(List.of("1018", "1019")));
    }
}
