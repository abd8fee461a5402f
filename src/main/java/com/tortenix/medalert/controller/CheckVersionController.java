/*
 * Asks the server for release information for a given app version code and sends the parsed
 * UpgradeEntity to an ObjectCallback, or null when Volley reports an error. The URL is built by
 * hand. A GET GsonRequest is then wired to VersionListener and VersionErrorListener, given its
 * parse type and queued on netManager. The method returns as soon as the request is queued.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Request;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.UpgradeEntity;
import com.tortenix.medalert.util.Logger;

/**
 * Demo描述:
 * 检测APP的版本信息
 * <p/>
 * 如何调用:
 * new CheckVersionController().checkVersion(versionCode, callback);
 * <p/>
 */
public class CheckVersionController extends ApiClient {

    public void checkVersion(int versionCode, final ObjectCallback callback) {
        Logger.log("CheckVersionController", "reqPitayaVersionRelease start");
        // Query parameters are appended as given, with no encoding, so for versionCode 12 the URL
        // ends in ?appId=6&versioncode=12.
        StringBuffer sb = new StringBuffer(buildPubPitayaUrl("v2/app/release"));
        sb.append("?appId=").append("6");
        sb.append("&versioncode=").append(versionCode);
        String url = sb.toString();
        GsonRequest<UpgradeEntity> request = new GsonRequest<UpgradeEntity>(Request.Method.GET, url
                , new VersionListener(this, callback), new VersionErrorListener(this, callback));
        // The parse type is set before the request is queued, so it is already in place when a
        // response can arrive.
        request.setType(new UpgradeTypeToken(this).getType());
        // The tag passed with the request is the controller name, the same string used in its log
        // lines.
        netManager.addRequest(request, "CheckVersionController");
        Logger.log("CheckVersionController", "reqPitayaVersionRelease end");
    }
}
