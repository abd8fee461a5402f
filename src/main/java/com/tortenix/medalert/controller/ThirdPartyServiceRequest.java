/*
 * Marks the third-party service request as IMMEDIATE, Volley's highest priority, so the queue
 * dispatches it ahead of lower-priority requests waiting alongside it.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Request;
import com.android.volley.Response;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.ThirdPartyServiceEntity;

class ThirdPartyServiceRequest extends GsonRequest<ThirdPartyServiceEntity> {

    final ThirdPartyServiceController controller;

    /**
     * The HTTP method comes in as an argument, and requestThirdPartyServices passes GET.
     */
    ThirdPartyServiceRequest(ThirdPartyServiceController controller, int method, String url, Response.Listener<ThirdPartyServiceEntity> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.controller = controller;
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.IMMEDIATE;
    }
}
