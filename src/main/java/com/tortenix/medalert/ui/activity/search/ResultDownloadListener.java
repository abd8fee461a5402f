package com.tortenix.medalert.ui.activity.search;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class ResultDownloadListener implements DownloadListener {
	final ResultWebViewActivity activity;

	ResultDownloadListener(ResultWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// 启动浏览器
		if (url != null && (url.startsWith("http://") || url.startsWith("https://")))
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(url)));
	}

}
