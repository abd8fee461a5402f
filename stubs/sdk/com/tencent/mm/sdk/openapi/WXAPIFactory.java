// Stand-in for the WeChat open SDK's WXAPIFactory (the WeChat app is not available here).
// isWXAppInstalled answers `installed` (false unless a test sets it); sendReq keeps the request in `lastReq`.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    public static boolean installed;
    public static BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // Ignores context, appId and checkSignature, which the SDK uses.
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean isWXAppInstalled() {
                return installed;
            }

            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return installed;
            }

            // The answer comes as intent extras wx_code, wx_state, wx_transaction, wx_err_code.
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Always a SendAuth.Resp and true; the SDK parses WeChat's own intent and may call
                // onReq.
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = intent.getStringExtra("wx_code");
                resp.state = intent.getStringExtra("wx_state");
                resp.transaction = intent.getStringExtra("wx_transaction");
                resp.errCode = intent.getIntExtra("wx_err_code", 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
