/*
 * Keeps every link in the agreement page inside the same web view by loading it there and
 * reporting the navigation as handled.
 */
package com.tortenix.medalert.ui.activity.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AgreementWebViewClient extends WebViewClient {
	final AgreementActivity activity;

	AgreementWebViewClient(AgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
