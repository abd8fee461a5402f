/*
 * Keeps link navigation inside the WebView of DaiYanDetailWebViewActivity.
 */
package com.tortenix.medalert.ui.activity.me;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DaiYanWebViewClient extends WebViewClient {
    final DaiYanDetailWebViewActivity activity;

    DaiYanWebViewClient(DaiYanDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading in the same view and returning true stops the system from handing the URL to
        // another app.
        view.loadUrl(url);
        return true;
    }
}
