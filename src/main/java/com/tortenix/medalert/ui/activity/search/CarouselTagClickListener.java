package com.tortenix.medalert.ui.activity.search;

import android.view.View;

import com.tortenix.medalert.ui.mine.ViewClickCallback;

/**
 * Opens the box photo submission from the carousel of {@link ResultDetailActivity}
 * when there are no box pictures yet.
 *
 */
class CarouselTagClickListener implements ViewClickCallback {

    private final ResultDetailActivity activity;

    CarouselTagClickListener(ResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer, and getCount() must not be zero or the modulo throws. For
        // example, 7 % 3 gives 1.
        int trueIndex = ((Integer) view.getTag()).intValue() % activity.picPagerAdapter.getCount();
        // Opens the photo submission only when there are no box pictures.
        if (!activity.hasBoxPics) {
            activity.openSubmitBoxPhoto();
        }
    }
}
