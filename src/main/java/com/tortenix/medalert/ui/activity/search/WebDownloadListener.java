package com.tortenix.medalert.ui.activity.search;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Receives download requests from the web view. It acts only on non-null URLs with an http or
 * https scheme, handing them to whatever app answers ACTION_VIEW. Every other URL, including a
 * null one, is dropped without any feedback. The user agent, content disposition, MIME type and
 * length are not passed on.
 */
class WebDownloadListener implements DownloadListener {
  final GranzhuFuwuHaoWebViewActivity activity;

  WebDownloadListener(GranzhuFuwuHaoWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    // Hand http and https downloads over to an external viewer
    if(url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
      this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

  }
}
