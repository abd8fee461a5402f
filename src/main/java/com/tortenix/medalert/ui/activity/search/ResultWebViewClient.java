/*
 * Keeps link navigation inside the WebView by loading every requested URL into the same view;
 * returning true tells the WebView the load is already handled.
 */
package com.tortenix.medalert.ui.activity.search;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ResultWebViewClient extends WebViewClient {
	final ResultWebViewActivity activity;

	ResultWebViewClient(ResultWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		view.loadUrl(url);
		return true;
	}

}
