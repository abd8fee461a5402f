/*
 * Volley success listener holding an ApiService and the caller's callback; each
 * DrugADRDetailDataEntity response is forwarded unchanged to that callback through the service's
 * notifyCallback.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugADRDetailDataEntity;

class DrugADRDetailListener implements com.android.volley.Response.Listener<DrugADRDetailDataEntity>{
private final ObjectCallback callback;

final ApiService controller;

DrugADRDetailListener(ApiService apiService, ObjectCallback objectCallback) {
this.controller = apiService;
  callback = objectCallback;
}

@Override
public void onResponse(DrugADRDetailDataEntity entity) {
	controller.notifyCallback(callback, entity);
}
}
