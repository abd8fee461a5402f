/*
 * Keeps the guide's dot indicators in step with the pager. On each page selection it stores the
 * new position in GuideActivity.currentPage, then paints that dot red and the other two white.
 * Scroll callbacks are ignored.
 */
package com.tortenix.medalert.ui.activity;

import android.support.v4.view.ViewPager;

import com.tortenix.medalert.R;

class GuidePageListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        // Loops over exactly three dots, so position must stay below three; for example, selecting
        // page 1 paints dots 0 and 2 white and dot 1 red.
        for (int i = 0; i < 3; i++) {
            if (i == this.activity.currentPage) {
                this.activity.indicators[i].setImageResource(R.drawable.content_red_point);
            } else {
                this.activity.indicators[i].setImageResource(R.drawable.content_white_point);
            }
        }
    }
}
