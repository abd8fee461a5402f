/*
 * GsonRequest for a drug reaction vote that takes its HTTP method and URL from the caller and
 * sends three parameters held as final fields. The parameters are dadrId, sfdaId and type. The
 * parsed reply is read as a BaseEntity.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.BaseEntity;

import java.util.HashMap;
import java.util.Map;

class DrugAdrVoteRequest extends GsonRequest<BaseEntity> {

    DrugAdrVoteRequest(UserController controller, int method, String url,
                       Listener<BaseEntity> responseListener,
                       ErrorListener errorListener,
                       Long dadrId,
                       int sfdaId,
                       int type) {
        // The caller picks the HTTP method, so the same request class can serve any method
        // UserController passes.
        super(method, url, responseListener, errorListener);
        this.controller = controller;
        this.dadrId = dadrId;
        this.sfdaId = sfdaId;
        this.type = type;
    }

    final UserController controller;

    private final Long dadrId;
    private final int sfdaId;
    private final int type;

    @Override
    public Map<String, Object> getRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        // dadrId is a boxed Long and may be null, in which case HashMap keeps a null value. sfdaId
        // and type are autoboxed to Integer.
        params.put("dadrId", dadrId);
        params.put("sfdaId", sfdaId);
        params.put("type", type);
        return params;
    }

}
