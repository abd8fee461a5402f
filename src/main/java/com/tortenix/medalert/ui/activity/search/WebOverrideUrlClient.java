package com.tortenix.medalert.ui.activity.search;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every navigation inside the same web view. It loads the requested URL in the view itself
 * and returns true, which tells the web view the URL has been handled.
 */
class WebOverrideUrlClient extends WebViewClient {
  final GranzhuFuwuHaoWebViewActivity activity;

  WebOverrideUrlClient(GranzhuFuwuHaoWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return true;
  }
}
