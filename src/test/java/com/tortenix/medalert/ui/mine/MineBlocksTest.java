/*
 * Robolectric tests of two widgets used on the user screens. In the action sheet, tapping an item
 * reports its index and tapping the cancel title reports a cancelled dismissal. The sliding tab
 * strip, bound to a three-page pager, switches pages on a tab click and moves its selection when
 * the pager changes.
 */
package com.tortenix.medalert.ui.mine;

import static com.tortenix.medalert.testutil.Views.findByText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineBlocksTest {

    /** The photo-source sheet as the screens build it: a title reports its index, cancel reports a dismissal. */
    @Test
    public void actionSheetReportsTheTappedIndexOrCancel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> calls = new ArrayList<String>();
        // The cancel title plus two other titles, which take indices 0 and 1 in listener calls.
        ActionSheet sheet = ActionSheetBuilder.createBuilder(activity, activity.getSupportFragmentManager())
                .setCancelButtonTitle("取消").setOtherButtonTitles("本地照片", "拍照")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheetBuilder builder, int index) {
                        // Recorded as text so the whole call order can be compared in one
                        // assertion.
                        calls.add("click " + index);
                    }

                    @Override
                    public void onDismiss(ActionSheetBuilder builder, boolean isCancel) {
                        calls.add("dismiss " + isCancel);
                    }
                });

        sheet.show();
        // The sheet's views are reached through the latest shadow dialog. The second title has
        // index 1.
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        // Tapping an item closes the sheet.
        assertFalse(sheet.isShowing());
        // The same sheet is shown again, so it must be reusable after closing.
        sheet.show();
        findByText(sheet.getWindow().getDecorView(), "取消").performClick();
        // Runs callbacks posted while the sheet closed before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(sheet.isShowing());
        // The item tap adds no dismiss entry: closing through an item reports only
        // onOtherButtonClick. The cancel title reports onDismiss with true.
        assertEquals("[click 1, dismiss true]", calls.toString());
    }

    /**
     * A bare pager adapter with three plain View pages. Its ResultTabSource titles, tab0 to tab2,
     * are the labels the tests search for.
     */
    static class TitledPages extends PagerAdapter implements ResultTabSource {
        @Override
        public String getTabTitle(int position) {
            return "tab" + position;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            // The page must be added to the container itself, because ViewPager only shows
            // children that the adapter added.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so identity is the match.
            return view == object;
        }
    }

    @Test
    public void slidingTabsSwitchThePagerAndFollowIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        // A null attribute set builds the tab strip with default styling.
        SlidingTabLayout tabs = new SlidingTabLayout(activity, null);
        ViewPager pager = new ViewPager(activity);
        root.addView(tabs);
        root.addView(pager);
        activity.setContentView(root);
        pager.setAdapter(new TitledPages());
        // Binding builds one tab per adapter page, labelled by getTabTitle.
        tabs.setViewPager(pager);

        // Clicking a tab label must move the pager to that page.
        findByText(tabs, "tab2").performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(findByText(tabs, "tab2").isSelected());

        // The reverse direction: a page change made on the pager alone must move the tab
        // selection.
        pager.setCurrentItem(1);
        assertTrue(findByText(tabs, "tab1").isSelected());
        assertFalse(findByText(tabs, "tab2").isSelected());
    }
}
