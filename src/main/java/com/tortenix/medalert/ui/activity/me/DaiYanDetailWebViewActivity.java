/*
 * Shows a web page whose URL, title bar text and statistics page name all come from intent extras,
 * the keys CreateQrCodeActivity.openWebPage fills. onCreate inflates the layout, and initWebView
 * then finds and configures the web view; loadPage calls loadUrl on that view, so it has to run
 * after initWebView.
 */
package com.tortenix.medalert.ui.activity.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.mine.ProgressWebView;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.StringUtils;

public class DaiYanDetailWebViewActivity extends BaseActivity implements View.OnClickListener {

	private ProgressWebView webView;
	private String url;
	private String pageTitle;

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		String strReportPageName = getIntent().getStringExtra("accessPageName");
		// Page access is reported only when the accessPageName extra is non-blank.
		if (!StringUtils.isBlank(strReportPageName)) {
			new ReportPageController().reportPageAccess(strReportPageName, null);
		}

		pageTitle = getIntent().getStringExtra("strTopBarTitle");
		setTitleBarWithShare(pageTitle);
		webView = (ProgressWebView) findViewById(R.id.wv_drug_info);
		WebSettings settings = webView.getSettings();
    	settings.setJavaScriptEnabled(true);
    	// Cached content is used whenever it exists, even if stale, and the network only when
    	// there is no cache entry; callers that need fresh content must vary the URL.
    	settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    	webView.setDownloadListener(new DaiYanDownloadListener(this));
		webView.setWebViewClient(new DaiYanWebViewClient(this));
	}


	private void bindClicks() {
		findViewById(R.id.iv_title_bar_left).setOnClickListener(this);
	}

	private void loadPage() {
		url = getIntent().getStringExtra("strUrl");
		webView.loadUrl(url);
    	Logger.log("DaiYanDetailWebViewActivity", "URL:"+url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_result_webview);
		initWebView();
		bindClicks();
		loadPage();
	}

}
