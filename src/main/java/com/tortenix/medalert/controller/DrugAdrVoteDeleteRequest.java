/*
 * Sends dadrId and sfdaId as its parameters and parses the reply as a BaseEntity; unlike the other
 * requests here, the caller chooses the HTTP method.
 */
package com.tortenix.medalert.controller;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.tortenix.medalert.core.net.GsonRequest;
import com.tortenix.medalert.entity.BaseEntity;

import java.util.HashMap;
import java.util.Map;

class DrugAdrVoteDeleteRequest extends GsonRequest<BaseEntity> {

    DrugAdrVoteDeleteRequest(UserController controller, int method, String url,
                           Listener<BaseEntity> responseListener,
                           ErrorListener errorListener,
                           Long dadrId,
                           int sfdaId) {
        super(method, url, responseListener, errorListener);
        this.controller = controller;
        this.dadrId = dadrId;
        this.sfdaId = sfdaId;
    }

    final UserController controller;

    private final Long dadrId;
    private final int sfdaId;

    @Override
    public Map<String, Object> getRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        // dadrId is a boxed Long and may be null, which HashMap accepts as a value; sfdaId is
        // autoboxed to Integer.
        params.put("dadrId", dadrId);
        params.put("sfdaId", sfdaId);
        return params;
    }

}
