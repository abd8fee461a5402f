/*
 * Test helpers for views. One searches a view tree depth-first for a TextView by its exact text,
 * one waits for the latest popup window to show, and one sends a synthetic four-event vertical
 * drag. pullFromEnd combines scrolling the inner list to its last row with an upward drag across
 * the whole widget.
 */
package com.tortenix.medalert.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/** Views found by their text, the latest popup, and a finger dragging over a view. */
public final class Views {

    private Views() {
    }

    /** The first TextView under root that shows exactly text, or null. */
    public static View findByText(View root, String text) {
        // Matches the full text exactly. The root is checked before its children, so the first
        // match in pre-order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the latest popup window, once one is showing. */
    public static View popup() {
        // Waits until a popup exists and is showing; before that, getContentView could come from
        // no window or from one already dismissed.
        Wait.until(() -> latestPopup() != null && latestPopup().isShowing());
        return latestPopup().getContentView();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A finger put down on v at fromY, moved to toY in two steps and lifted. */
    public static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // The drag runs down the horizontal centre of the view, in view-local coordinates.
        float x = v.getWidth() / 2f;
        // All four events share downTime t and are stamped 10 ms apart, with metaState 0.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // A midpoint step, so the motion spans two moves; for example, a drag from 100 to 300
        // passes through 200.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Brings the list of a PullToRefreshListView to its end, then draws it up past it. */
    public static void pullFromEnd(View pullList) {
        ListView list = pullList.findViewById(android.R.id.list);
        // Selects the last row (count - 1). The wait below is needed because the list only scrolls
        // on a later layout pass.
        list.setSelection(list.getCount() - 1);
        Wait.until(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        // Drags from 10 px above the bottom edge to y 10. For example, a height of 500 gives a
        // drag from 490 to 10, an upward pull past the end.
        drag(pullList, pullList.getHeight() - 10, 10);
    }
}
