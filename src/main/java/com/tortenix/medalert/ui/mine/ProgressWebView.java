/*
 * Adds a horizontal ProgressBar as a child of the WebView and installs a ProgressWebChromeClient
 * that is given this view.
 */
package com.tortenix.medalert.ui.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** A WebView with a thin loading bar along its top, driven by ProgressWebChromeClient. */
public class ProgressWebView extends WebView {

    ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView's LayoutParams take x and y, which pin the bar at the top-left. It is 3 dp high,
        // so 6 px at density 2.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density), 0, 0));
        // progressBar is package-visible, so the client that is given this view can reach it.
        setWebChromeClient(new ProgressWebChromeClient(this));
    }
}
