/*
 * A GestureDetector sees every touch event before the pager does, so a single tap is noticed even
 * if a page view consumes it. The detector's result never changes how the event is dispatched.
 */
package com.tortenix.medalert.ui.lib.viewer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tortenix.medalert.ui.mine.ViewClickCallback;

/**
 * A ViewPager that reports a single tap: the callback gets the pager with its tag set to the
 * current page index (Integer).
 */
public class HackyViewPager extends ViewPager {

    private ViewClickCallback singleTouchListener;
    private final GestureDetector tapDetector;

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (singleTouchListener != null) {
                    // The tag is overwritten on every tap, so the callback has to read it during
                    // this call to learn which page was tapped.
                    setTag(Integer.valueOf(getCurrentItem()));
                    singleTouchListener.onClick(HackyViewPager.this);
                }
                return false;
            }
        });
    }

    public void setOnSingleTouchListener(ViewClickCallback listener) {
        this.singleTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
