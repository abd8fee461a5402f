/*
 * Shows the user agreement page inside a ProgressWebView. onCreate first reports the page view. It
 * then sets up the web view with JavaScript, cache-first loading, a DownloadHandler and an
 * AgreementWebViewClient, binds the back button and loads the page. The URL comes from the
 * launching intent's "url" extra, or a built-in policy address when that extra is blank. The title
 * bar's left icon finishes the activity.
 */
package com.tortenix.medalert.ui.activity.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.util.StringUtils;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.mine.ProgressWebView;

public class AgreementActivity extends BaseActivity {
	private ProgressWebView webView;

	private void trackPageView() {
		new ReportPageController().reportPageAccess("yonghu_xieyi_page", null);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		setTitleBarWithShare("用户协议");
		webView = (ProgressWebView) findViewById(R.id.wv_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, and goes to the
		// network only when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setDownloadListener(new DownloadHandler(this));
		webView.setWebViewClient(new AgreementWebViewClient(this));
	}

	private void bindClickListeners() {
		findViewById(R.id.iv_title_bar_left).setOnClickListener(this);
	}

	private void loadAgreementUrl() {
		String url = getIntent().getStringExtra("url");
		// A caller that passes no usable URL gets the built-in policy page instead.
		if (StringUtils.isBlank(url)) {
			url = "http://www.drugalert.example/userRegist/privacyPolicy/content.html";
		}

		Logger.log("AgreementActivity", "URL:" + url);

		// Exactly one of the agreement scroll view and the web view is left visible.
		if (StringUtils.isBlank(url)) {
			findViewById(R.id.sv_agreement).setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		} else {// 显示网络页面
			findViewById(R.id.sv_agreement).setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_bar_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_agreement);

		trackPageView();
		// initWebView must run before loadAgreementUrl, because loadAgreementUrl uses the webView
		// field that initWebView assigns.
		initWebView();
		bindClickListeners();
		loadAgreementUrl();
	}

}
