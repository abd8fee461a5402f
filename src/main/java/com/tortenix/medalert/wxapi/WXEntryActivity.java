/*
 * Handles WeChat callback intents. The SDK parses each one and calls onReq or onResp, and the
 * activity finishes after either, so it never stays on screen. Only SendAuth responses are
 * forwarded, each wrapped in one of three event types chosen by the prefix of the transaction the
 * request was sent with.
 */
package com.tortenix.medalert.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tortenix.medalert.ui.event.WechatAuthEvent;
import com.tortenix.medalert.ui.event.WechatAuthResultEvent;
import com.tortenix.medalert.ui.event.WechatLoginEvent;

import de.greenrobot.event.EventBus;

/**
 * Receives WeChat's answer and posts it on the bus by the request's transaction prefix:
 * WECHAT_LOGIN (LoginActivity), WECHAT_ME_BINDING (MeActivity), WECHAT_BINDING (MeFragment).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent on the latest callback when the activity is reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A null transaction becomes empty, which matches no prefix, so nothing is posted.
        String transaction = resp.transaction == null ? "" : resp.transaction;
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            // Each event carries the raw response with errors included, because no error code is
            // checked here.
            if (transaction.startsWith("WECHAT_LOGIN")) {
                WechatLoginEvent ev = new WechatLoginEvent();
                ev.resp = auth;
                EventBus.getDefault().post(ev);
            } else if (transaction.startsWith("WECHAT_ME_BINDING")) {
                WechatAuthResultEvent ev = new WechatAuthResultEvent();
                ev.resp = auth;
                EventBus.getDefault().post(ev);
            } else if (transaction.startsWith("WECHAT_BINDING")) {
                WechatAuthEvent ev = new WechatAuthEvent();
                ev.resp = auth;
                EventBus.getDefault().post(ev);
            }
        }
        // Finishes for every response, whether it was forwarded or not.
        finish();
    }
}
