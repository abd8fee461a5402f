/*
 * Covers the name and indication search screens and SearchListActivity, which serves both modes by
 * its searchType extra: 2 for name, 1 for indication. search types into the box and taps the title
 * bar's right button. Results leave as a ResultListActivity intent whose searchFlg separates name
 * searches ("1") from indication ones ("4"). SearchHistoryPrefs keeps keyword history separately
 * for each search type.
 */
package com.tortenix.medalert.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.tortenix.medalert.R;
import com.tortenix.medalert.prefs.SearchHistoryPrefs;
import com.tortenix.medalert.testutil.Wait;
import com.tortenix.medalert.ui.activity.search.ResultListActivity;
import com.tortenix.medalert.ui.activity.search.SearchBySYZListActivity;
import com.tortenix.medalert.ui.activity.search.SearchByYPMListActivity;
import com.tortenix.medalert.ui.activity.search.SearchListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** J11 name search, J12 indication search, J21 SearchListActivity. */
@RunWith(RobolectricTestRunner.class)
public class NameSearchTest extends SearchTest {

    /** Types text into the search box of a and taps search. */
    private static void search(android.app.Activity a, String text) {
        type(a, R.id.edit_text, text);
        click(a, R.id.rl_title_bar_right);
    }

    @Test
    public void nameSearchShowsHotWordsSuggestsAndOpensTheResultList() {
        // Clears the type-2 history so the keyword saved below is its first and only entry.
        SearchHistoryPrefs.getInstance().clearSearchKeywords(2);
        SearchByYPMListActivity a = start(SearchByYPMListActivity.class,
                intent(SearchByYPMListActivity.class, "searchType", 2));
        // Hot words load asynchronously, and the fourth slot must hold one of six known words.
        Wait.until(() -> !text(a, R.id.tv_hot_word_a).isEmpty());
        assertTrue(Arrays.asList("感冒", "布洛芬", "阿莫西林", "头痛", "咳嗽", "发热")
                .contains(text(a, R.id.tv_hot_word_d)));

        type(a, R.id.edit_text, "布洛");
        ListView rows = list(a, R.id.list_view);
        Wait.until(() -> rows.getAdapter().getCount() > 0);
        // While the user types, suggestions replace the hot-word block.
        assertEquals(View.GONE, a.findViewById(R.id.ll_hot_search).getVisibility());

        search(a, "布洛芬");
        Intent list = next(ResultListActivity.class);
        assertEquals("1", list.getStringExtra("searchFlg"));
        assertEquals("布洛芬", list.getStringExtra("keyword"));
        // The search is recorded at the head of the type-2 history.
        assertEquals("布洛芬", SearchHistoryPrefs.getInstance().getSearchHistory(2).get(0));

        type(a, R.id.edit_text, "");
        // An empty box lists the history, here only 布洛芬. The clean button empties it and shows the
        // no-record view.
        assertEquals(1, rows.getAdapter().getCount());
        click(a, R.id.btn_clean_list);
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_no_record).getVisibility());
    }

    @Test
    public void aSearchNeedsAtLeastTwoCharacters() {
        SearchByYPMListActivity a = start(SearchByYPMListActivity.class,
                intent(SearchByYPMListActivity.class, "searchType", 2));
        // " a " trims to one character, below the two required, so only a toast appears and no
        // activity starts.
        search(a, " a ");
        assertEquals("请输入2个字符以上的关键字进行检索", toast());
        assertNull(shadowOf(context).getNextStartedActivity());
        // Exactly two characters pass.
        search(a, "ab");
        assertEquals("ab", next(ResultListActivity.class).getStringExtra("keyword"));
    }

    @Test
    public void indicationSearchOpensOneGroupAtATimeAndSearchesAChildOrTypedText() {
        SearchBySYZListActivity a = start(SearchBySYZListActivity.class,
                intent(SearchBySYZListActivity.class, "searchType", 1));
        ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.main_expandablelistview);
        assertEquals(4, lv.getExpandableListAdapter().getGroupCount());
        // Group 0 opens at flat position 0. Group 1's flat position then counts group 0's open
        // children, so it is looked up instead of hard-coded.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        lv.performItemClick(lv.getChildAt(1), lv.getFlatListPosition(
                ExpandableListView.getPackedPositionForGroup(1)), 1);
        // Opening group 1 closed group 0.
        assertFalse(lv.isGroupExpanded(0));
        assertTrue(lv.isGroupExpanded(1));

        // The first child of group 1, 头痛, is searched with searchFlg 4.
        int child = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        lv.performItemClick(null, child, 0);
        Intent list = next(ResultListActivity.class);
        assertEquals("4", list.getStringExtra("searchFlg"));
        assertEquals("头痛", list.getStringExtra("keyword"));
        ResultListActivity results = start(ResultListActivity.class, list);
        // The result list for 头痛 loads two rows.
        Wait.until(() -> list(results, R.id.list_view).getAdapter().getCount() == 2);

        // Typed text is searched in indication mode too.
        search(a, "咳嗽");
        assertEquals("咳嗽", next(ResultListActivity.class).getStringExtra("keyword"));
    }

    @Test
    public void searchListActivityServesBothModes() {
        SearchListActivity byIndication = start(SearchListActivity.class,
                intent(SearchListActivity.class, "searchType", 1));
        ExpandableListView lv = (ExpandableListView) byIndication.findViewById(R.id.main_expandablelistview);
        // With every group closed, group 3 sits at flat position 3 and its first child, 镇咳祛痰, at
        // 4.
        lv.performItemClick(lv.getChildAt(3), 3, 3);
        lv.performItemClick(null, 4, 0);
        Intent list = next(ResultListActivity.class);
        assertEquals("4", list.getStringExtra("searchFlg"));
        assertEquals("镇咳祛痰", list.getStringExtra("keyword"));

        SearchListActivity byName = start(SearchListActivity.class,
                intent(SearchListActivity.class, "searchType", 2));
        type(byName, R.id.edit_text, "阿莫");
        Wait.until(() -> list(byName, R.id.list_view).getAdapter().getCount() > 0);
        // Picking a name suggestion gives searchFlg 1.
        clickRow(list(byName, R.id.list_view), 0);
        assertEquals("1", next(ResultListActivity.class).getStringExtra("searchFlg"));
    }
}
