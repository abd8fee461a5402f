/*
 * Handles downloads started from the agreement web view. http and https links are handed to the
 * system as an ACTION_VIEW intent so another app can open them. A null URL or any other scheme is
 * ignored.
 */
package com.tortenix.medalert.ui.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class DownloadHandler implements DownloadListener {
	final AgreementActivity activity;

	DownloadHandler(AgreementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		if (url == null) {
			return;
		}
		if (url.startsWith("http://") || url.startsWith("https://")) {
			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			activity.startActivity(i);
		}
	}
}
