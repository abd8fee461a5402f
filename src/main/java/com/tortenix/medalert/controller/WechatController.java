/*
 * Fetches WeChat user information from the server for a given code and passes the reply, parsed as
 * a generic map, to an ObjectCallback. It passes null instead when Volley reports an error. A GET
 * GsonRequest is built from a hand-made URL, given its map type token and queued on netManager.
 * The method returns right after queuing.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Request;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.util.Logger;

import java.util.HashMap;

/**
 * Demo描述:
 * 获取我的微信的用户信息
 * <p/>
 * 如何调用:
 * new WechatController().requestWechatUserInfo(code, callback);
 * <p/>
 */
public class WechatController extends ApiClient {

    public void requestWechatUserInfo(String code, final ObjectCallback callback) {
        Logger.log("WechatController", "reqWechatUserInfo start");
        StringBuffer sb = new StringBuffer(buildPubPitayaUrl("v2/dt/config/wxUserInfo"));
        // The code is appended as given with no encoding, so for code abc123 the URL ends in
        // ?code=abc123.
        sb.append("?code=").append(code);
        String url = sb.toString();

        Logger.log("WechatController", "url= " + url);
        GsonRequest<HashMap<String, Object>> request = new GsonRequest<HashMap<String, Object>>(Request.Method.GET, url
                , new WechatUserInfoListener(this, callback), new WechatUserInfoErrorListener(this, callback));
        // The type token keeps HashMap<String, Object> type arguments that would otherwise be
        // erased, and it is set before queuing so parsing has its target.
        request.setType(new WechatUserInfoTypeToken(this).getType());
        netManager.addRequest(request, "WechatController");
        Logger.log("WechatController", "reqWechatUserInfo end");
    }
}
