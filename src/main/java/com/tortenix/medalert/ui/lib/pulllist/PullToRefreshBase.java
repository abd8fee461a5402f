/*
 * Stacks a loading header, the subclass's view and a loading footer vertically; the subclass
 * reports when its content sits at its start or end. A down touch records its Y, and a move past
 * the slop toward a ready end is intercepted. Lifting the finger starts the refresh, which blocks
 * further pulls until onRefreshComplete.
 */
package com.tortenix.medalert.ui.lib.pulllist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view. A pull past the touch slop at the start (top) or end (bottom) of the
 * content, where the mode allows it, starts a refresh: the listener is called and a loading line
 * shows until onRefreshComplete. getCurrentMode tells which end the last refresh was pulled from.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private PullMode mode = PullMode.PULL_FROM_START;
    private PullMode currentMode = PullMode.PULL_FROM_START;
    private RefreshListener<T> refreshListener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        header = createLoadingView(context);
        footer = createLoadingView(context);
        addView(header);
        // Weight 1 with zero height lets the view take all the space the header and footer leave.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    private TextView createLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Padding is twice the scaled touch slop, so the loading line's size follows the device's
        // slop.
        int pad = touchSlop * 2;
        view.setPadding(pad, pad, pad, pad);
        view.setText("正在加载...");
        view.setVisibility(GONE);
        return view;
    }

    public void setMode(PullMode mode) {
        this.mode = mode;
    }

    public PullMode getCurrentMode() {
        return currentMode;
    }

    public void setOnRefreshListener(RefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    /** The end a pull of dy pixels would refresh, or null when it refreshes nothing. */
    private PullMode pulledEnd(float dy) {
        // With a slop of 16 px, a 10 px pull gives null. A 40 px downward pull (dy > 0) refreshes
        // the start when the mode is PULL_FROM_START or BOTH and the view reports it is at its
        // top.
        if (refreshing || refreshListener == null || Math.abs(dy) <= touchSlop) {
            return null;
        }
        if (dy > 0 && (mode == PullMode.PULL_FROM_START || mode == PullMode.BOTH) && isReadyForPullStart()) {
            return PullMode.PULL_FROM_START;
        }
        if (dy < 0 && (mode == PullMode.PULL_FROM_END || mode == PullMode.BOTH) && isReadyForPullEnd()) {
            return PullMode.PULL_FROM_END;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the start Y is stored here; both this method and onTouchEvent measure the pull
            // distance against it.
            downY = ev.getY();
            return false;
        }
        // Once a move returns true, the rest of the gesture, including the up event, goes to
        // onTouchEvent.
        return ev.getAction() == MotionEvent.ACTION_MOVE && pulledEnd(ev.getY() - downY) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            PullMode pulled = pulledEnd(ev.getY() - downY);
            if (pulled != null) {
                // refreshing is set before the listener runs, so any pull made before
                // onRefreshComplete is ignored. currentMode keeps this end until the next refresh.
                refreshing = true;
                currentMode = pulled;
                (pulled == PullMode.PULL_FROM_START ? header : footer).setVisibility(VISIBLE);
                refreshListener.onRefresh(this);
            }
        }
        return true;
    }
}
