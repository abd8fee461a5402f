package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response;

import java.util.HashMap;

class CarouselSuccessListener implements Response.Listener<HashMap<String, Object>> {

    private final ObjectCallback callback;
    final ThirdPartyServiceController controller;

    CarouselSuccessListener(ThirdPartyServiceController controller, ObjectCallback objectCallback) {
        this.controller = controller;
        this.callback = objectCallback;
    }

    @Override
    public void onResponse(HashMap<String, Object> hashMap) {
        // The map goes to notifyCallback untouched; its keys and value types are whatever the
        // response JSON held.
        this.controller.notifyCallback(this.callback, hashMap);
    }
}
