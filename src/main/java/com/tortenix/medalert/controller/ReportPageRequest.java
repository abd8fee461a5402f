/*
 * Carries the body of the page-access report: the page name given at construction plus the device
 * number. These go into a fresh map on each getRequestParams call.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Response;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.BaseEntity;
import com.tortenix.medalert.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

class ReportPageRequest extends GsonRequest<BaseEntity> {

    private final String pageName;
    final ReportPageController controller;

    /**
     * This uses the GsonRequest constructor that takes no method argument, so the HTTP method is
     * whatever that constructor sets.
     */
    ReportPageRequest(ReportPageController controller, String url, Response.Listener<BaseEntity> responseListener, Response.ErrorListener errorListener, String pageName) {
        super(url, responseListener, errorListener);
        this.controller = controller;
        this.pageName = pageName;
    }

    @Override
    public Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        // A null pageName is stored as a null value, because HashMap accepts nulls.
        params.put("pageName", this.pageName);
        // deviceNo is read from DeviceUtils on each getRequestParams call, not when the request is
        // built.
        params.put("deviceNo", DeviceUtils.getImei());
        return params;
    }
}
