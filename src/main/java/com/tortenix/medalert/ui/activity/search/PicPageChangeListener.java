/*
 * Updates ResultDetailActivity's page counter when the picture pager settles on a page; scroll
 * events are ignored.
 */
package com.tortenix.medalert.ui.activity.search;

import android.support.v4.view.ViewPager;

/**
 * Shows the 1-based index of the box picture in view on {@link ResultDetailActivity}.
 */
class PicPageChangeListener implements ViewPager.OnPageChangeListener {

    private final ResultDetailActivity activity;

    PicPageChangeListener(ResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // A pageCount of 0 is skipped to avoid division by zero.
        if (activity.pageCount > 0) {
            // The modulo folds larger positions back into range. For example, with 3 pictures,
            // position 4 shows "2".
            activity.pageIndexText.setText(String.valueOf(position % activity.pageCount + 1));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
