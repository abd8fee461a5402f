/*
 * Feeds page-load progress from a WebView into the progressBar field of the ProgressWebView given
 * to the constructor.
 */
package com.tortenix.medalert.ui.mine;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressWebChromeClient extends WebChromeClient {

	final ProgressWebView webView;

	public ProgressWebChromeClient(ProgressWebView webView) {
		this.webView = webView;
	}

	// Hides the progress bar once loading completes, otherwise shows and updates it
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Progress runs from 0 to 100. At 40 the bar is made visible if it is GONE and then set to
		// 40. At 100 it is set to GONE, so it takes no layout space.
		if (newProgress == 100) {
			webView.progressBar.setVisibility(View.GONE);
		} else {
			if (webView.progressBar.getVisibility() == View.GONE){
				webView.progressBar.setVisibility(View.VISIBLE);
			}
			webView.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

}
