/*
 * Loads the page from the "appurl" extra into a progress web view and lets the user share a link
 * to WeChat. onCreate registers the WeChat API before building the layout and web view, so wxApi
 * is ready when shareToWeChat runs. The two static share options fill an adapter inside a popup
 * that opens from the share button. The popup's item listener is built with this activity, which
 * lets it reach shareToWeChat. The shared link, title and summary come from other intent extras,
 * not from the page on screen.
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

/**
 * 网页展示页面，支持分享到微信
 */
public class GranzhuFuwuHaoWebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by all instances and filled once in the static block. shareType 0 and 1 match the
     * SDK's scene numbers for a chat session and for moments.
     */
    private static List<WechatShareItem> shareOptions = new ArrayList<>();

    static {
        WechatShareItem item = new WechatShareItem();
        item = new WechatShareItem();
        item.shareType = 0;
        item.iconResId = R.drawable.icon_popup_wechat_share_haoyou;
        item.label = "";
        shareOptions.add(item);

        item = new WechatShareItem();
        item.shareType = 1;
        item.iconResId = R.drawable.icon_popup_wechat_share_pengyouquan;
        item.label = "";
        shareOptions.add(item);
    }

    private ProgressWebView webView;

    WechatSharePopupWindow sharePopup;
    WechatShareAdapter shareAdapter;

    private IWXAPI wxApi;
    private String appUrl;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        setTitleBar("我为药物警戒代言");
        new ReportPageController().reportPageAccess("", null);

        shareAdapter = new WechatShareAdapter(this);
        shareAdapter.setItems(shareOptions);
        sharePopup = new WechatSharePopupWindow(this, shareAdapter, new WebMenuItemClickListener(this));

        webView = (ProgressWebView) findViewById(R.id.wv_drug_info);
        WebSettings webSetting = webView.getSettings();
        // LOAD_CACHE_ELSE_NETWORK serves cached content even if it is stale and goes to the
        // network only when nothing is cached.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.setWebViewClient(new WebOverrideUrlClient(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API object is created and then registered under the app id before any request is
        // sent.
        wxApi = WXAPIFactory.createWXAPI(this, "");
        wxApi.registerApp("");

        setContentView(R.layout.ac_result_webview);

        initWebView();
        bindClickListeners();
        loadAppUrl();
    }

    void shareToWeChat(int shareType) {
        // Without the WeChat app installed, only a toast is shown and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showLongToast(this, "");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = getIntent().getStringExtra("wechatShareUrl");
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getIntent().getStringExtra("title");
        msg.description = getIntent().getStringExtra("shareSummary");

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wechat_share);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time in milliseconds gives each request its own transaction id,
        // which the SDK returns in its response.
        req.transaction = "WECHAT_SHARE" + String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The share option's type is used directly as the target scene.
        req.scene = shareType;
        wxApi.sendReq(req);
    }

    private void bindClickListeners() {
        findViewById(R.id.iv_title_bar_left).setOnClickListener(this);
        findViewById(R.id.iv_wechatshare_right).setOnClickListener(this);
    }

    private void showSharePopup() {
        // Checking isShowing keeps a second tap from showing the already open popup again.
        if (!sharePopup.isShowing()) {
            View parent = findViewById(R.id.iv_wechatshare_right);
            sharePopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    private void loadAppUrl() {
        appUrl = getIntent().getStringExtra("appurl");
        webView.loadUrl(appUrl);
        Logger.d("", "URL:" + appUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.iv_wechatshare_right:
                showSharePopup();
                break;
        }
    }

}
