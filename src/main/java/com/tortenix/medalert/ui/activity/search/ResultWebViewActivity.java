/*
 * Shows the page named by the "appurl" intent extra in a ProgressWebView and lets the user share
 * it to WeChat. onCreate builds the WeChat API object, inflates the layout, wires views and
 * listeners, and loads the URL last, because loadAppUrl uses the webView that setupViews looks up.
 * The share button opens a popup built from one static list of two options, with a
 * ResultMenuItemClickListener that is given this activity. shareToWeChat sends a webpage message
 * whose link, title and summary come from intent extras.
 */
package com.tortenix.medalert.ui.activity.search;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tortenix.medalert.R;
import com.tortenix.medalert.controller.ReportPageController;
import com.tortenix.medalert.ui.activity.BaseActivity;
import com.tortenix.medalert.ui.adapter3.WechatShareAdapter;
import com.tortenix.medalert.ui.adapter3.WechatShareItem;
import com.tortenix.medalert.ui.mine.ProgressWebView;
import com.tortenix.medalert.ui.mine.WechatSharePopupWindow;
import com.tortenix.medalert.util.Logger;
import com.tortenix.medalert.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ResultWebViewActivity extends BaseActivity implements View.OnClickListener {

	private ProgressWebView webView;

	private String appUrl;

	/** 微信分享图标选择对话框 */
	WechatSharePopupWindow sharePopup;
	WechatShareAdapter shareAdapter;
	/**
	 * Static, so it is filled once when the class loads and shared by every instance; each
	 * activity hands this same list to its adapter.
	 */
	private static List<WechatShareItem> shareOptions = new ArrayList<>();

	private IWXAPI wxApi;

	static {
		new WechatShareItem();
		do {
			WechatShareItem item = new WechatShareItem();
			// Each option differs only in shareType, icon and label. The do-while(false) blocks
			// just give each item variable its own scope.
			item.shareType = 0;
			item.iconResId = R.drawable.icon_popup_wechat_share_haoyou;
			item.label = "微信的好友";
			shareOptions.add(item);
		} while (false);
		do {
			WechatShareItem item = new WechatShareItem();
			item.shareType = 1;
			item.iconResId = R.drawable.icon_popup_wechat_share_pengyouquan;
			item.label = "微信朋友圈";
			shareOptions.add(item);
		} while (false);
	}

	/**
	 * Must run after setContentView, because it looks up the web view and builds the popup against
	 * this activity.
	 */
	@SuppressLint("SetJavaScriptEnabled") private void setupViews() {
		setTitleBar("今日药闻");
		new ReportPageController().reportPageAccess("article_detail", null);

		shareAdapter = new WechatShareAdapter(this);
		shareAdapter.setItems(shareOptions);
		sharePopup =
				new WechatSharePopupWindow(this, shareAdapter,
						new ResultMenuItemClickListener(this));

		webView = (ProgressWebView) findViewById(R.id.wv_drug_info);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Serves cached content whenever it exists, even if stale, and uses the network only when
		// nothing is cached.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 缓存处理
		webView.setDownloadListener(new ResultDownloadListener(this));
		webView.setWebViewClient(new ResultWebViewClient(this));
	}

	/**
	 * 分享到微信
	 * 
	 * @param scene
	 *            微信分享场景
	 */
	void shareToWeChat(int scene) {
		// Nothing is sent when WeChat is missing; the user only gets a toast.
		if (!wxApi.isWXAppInstalled()) {
			ToastUtils.showLongToast(this, "您还未安装微信客户端！");
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			// The link, title and summary come from the starting intent, not from the page now in
			// the web view, so they stay the same if the user navigates inside it.
			webpage.webpageUrl = getIntent().getStringExtra("wechatShareUrl");
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = getIntent().getStringExtra("title");
			msg.description = getIntent().getStringExtra("shareSummary");
			Bitmap thumb = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.ic_wechat_share);
			msg.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The tag is the prefix plus the current millisecond time, e.g. time 1234 gives
			// "WECHAT_SHARE1234". Two requests get distinct tags unless they fall in the same
			// millisecond.
			req.transaction = "WECHAT_SHARE" + String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// The caller picks the WeChat destination; scene is passed through unchanged.
			req.scene = scene;
			wxApi.sendReq(req);
		}
	}

	private void bindClickListeners() {
		findViewById(R.id.iv_title_bar_left).setOnClickListener(this);
		findViewById(R.id.iv_wechatshare_right).setOnClickListener(this);
	}

	@Override public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_title_bar_left:
			finish();
			break;
		case R.id.iv_wechatshare_right:
			showSharePopup();
			break;
		default:
			break;
		}
	}

	private void showSharePopup() {
		// The guard keeps a second tap from showing the popup again while it is open.
		if (!sharePopup.isShowing()) {
			sharePopup.showAtLocation((View) findViewById(R.id.iv_wechatshare_right),
					Gravity.CENTER, 0, 0);
		}
	}

	private void loadAppUrl() {
		appUrl = getIntent().getStringExtra("appurl");
		// The URL is logged right after loading starts.
		webView.loadUrl(appUrl);
		Logger.log("ResultWebViewActivity", "URL:" + appUrl);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The API object has to exist before shareToWeChat runs, since that method calls
		// isWXAppInstalled on it. registerApp uses the same app id.
		wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
		wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
		setContentView(R.layout.ac_result_webview);
		setupViews();
		bindClickListeners();
		loadAppUrl();
	}
}
