/*
 * Sends a page-access report to the pitaya endpoint. It builds a ReportPageRequest carrying the
 * page name, attaches the success and error listeners and a BaseEntity type token, then queues the
 * request on netManager.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.BaseEntity;
import com.tortenix.medalert.util.Logger;

public class ReportPageController extends ApiClient {

    /**
     * Queues one page-access report; success and failure both reach objectCallback through
     * notifyCallback, with failure passed as null.
     */
    public void reportPageAccess(String pageName, ObjectCallback objectCallback) {
        Logger.log(ReportPageController.class.getSimpleName(), "reqPitayaDtReportPageAccess start");
        // The endpoint path is joined to the pitaya base URL with no query string, because the
        // page name travels in the request params instead.
        String url = buildPitayaUrl("v2/dt/report/page/access");
        GsonRequest<BaseEntity> request = new ReportPageRequest(this, url, new ReportPageSuccessListener(this, objectCallback), new ReportPageErrorListener(this, objectCallback), pageName);
        request.setType(new ReportPageTypeToken(this).getType());
        netManager.addRequest(request, ReportPageController.class.getSimpleName());
        Logger.log(ReportPageController.class.getSimpleName(), "reqPitayaDtReportPageAccess end");
    }
}
