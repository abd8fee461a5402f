/*
 * Fetches two sets of remote data: the third-party service entity, filtered by service type, and
 * the carousel picture map. Each method builds a GET URL and wraps it in a request whose listeners
 * forward the result, or null on failure, to the caller's ObjectCallback. Each also sets a Gson
 * type token so the body parses into the right type, then queues the request on netManager under
 * this class's simple name.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Request;
import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.ThirdPartyServiceEntity;
import com.tortenix.medalert.util.Logger;

import java.util.HashMap;

public class ThirdPartyServiceController extends ApiClient {

    /**
     * serviceType is appended as given, so any int, including zero or a negative value, reaches
     * the server unchecked.
     */
    public void requestThirdPartyServices(int serviceType, ObjectCallback objectCallback) {

        // Built on the data-analysis base URL, unlike requestCarouselPics; serviceType 3 gives
        // ".../v2/dt/info/thirdparty?serviceType=3".
        StringBuffer urlSb = new StringBuffer(buildDataAnalysisUrl("v2/dt/info/thirdparty"));
        urlSb.append("?serviceType=")
                .append(serviceType);
        String url = urlSb.toString();
        Logger.log(ThirdPartyServiceController.class.getSimpleName(), "url=" + url);
        // A GET, which is why serviceType rides in the query string.
        GsonRequest<ThirdPartyServiceEntity> request = new ThirdPartyServiceRequest(this, Request.Method.GET, url, new ThirdPartyServiceSuccessListener(this, objectCallback), new ThirdPartyServiceErrorListener(this, objectCallback));
        request.setType(new ThirdPartyServiceTypeToken(this).getType());
        netManager.addRequest(request, ThirdPartyServiceController.class.getSimpleName());
    }

    public void requestCarouselPics(ObjectCallback objectCallback) {
        Logger.log(ThirdPartyServiceController.class.getSimpleName(), "reqPitayaDtCarouselFigurePics start");
        // Uses the pitaya base URL; the query is fixed, giving
        // ".../v2/dt/config/carouselFigurePics?os=android".
        String url = buildPitayaUrl("v2/dt/config/carouselFigurePics");
        StringBuffer urlSb = new StringBuffer(url);
        urlSb.append("?").append("os").append("=").append("android");
        url = urlSb.toString();
        // This is a plain GsonRequest rather than a subclass. It therefore keeps GsonRequest's own
        // priority instead of the IMMEDIATE priority that ThirdPartyServiceRequest sets.
        GsonRequest<HashMap<String, Object>> request = new GsonRequest(Request.Method.GET, url, new CarouselSuccessListener(this, objectCallback), new CarouselErrorListener(this, objectCallback));
        request.setType(new CarouselTypeToken(this).getType());
        netManager.addRequest(request, ThirdPartyServiceController.class.getSimpleName());
        Logger.log(ThirdPartyServiceController.class.getSimpleName(), "reqPitayaDtCarouselFigurePics end");
    }
}
