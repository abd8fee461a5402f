/*
 * Builds one equal-width TextView per pager page inside a horizontal strip and keeps their
 * selected state in step with the pager in both directions. A tab click sets the current page, and
 * a page change reselects the tab. setViewPager must be called after the pager has its adapter,
 * and again whenever the page count changes, because tabs are built only there.
 */
package com.tortenix.medalert.ui.mine;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenix.medalert.R;

/**
 * A row of tabs for a ViewPager whose adapter is a ResultTabSource: one tab per page, titled by
 * getTabTitle. A tab tap shows its page; the current page's tab is selected.
 */
public class SlidingTabLayout extends HorizontalScrollView implements View.OnClickListener {

    private final LinearLayout tabStrip;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the strip to this view's width, so the weighted tabs share all of it.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        tabStrip.removeAllViews();
        // Throws ClassCastException unless the adapter implements ResultTabSource.
        ResultTabSource source = (ResultTabSource) pager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(source.getTabTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTextColor(getResources().getColorStateList(R.color.blocks_tab_text));
            tab.setOnClickListener(this);
            // A width of 0 with weight 1 gives every tab an equal share of the strip.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // This replaces any single page-change listener set earlier on the pager.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Marks the starting page, because onPageSelected fires only on later changes.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        // A tab's position in the strip equals its page index, because tabs are added in page
        // order and the strip holds nothing else.
        viewPager.setCurrentItem(tabStrip.indexOfChild(v));
    }
}
