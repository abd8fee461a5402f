/*
 * Volley success listener holding an ApiService and the caller's callback; every
 * DrugSFDAInfoMobileEntity response is forwarded unchanged to that callback through the service's
 * notifyCallback method, with no checks.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugSFDAInfoMobileEntity;

class DrugSFDAInfoMobileListener implements com.android.volley.Response.Listener<DrugSFDAInfoMobileEntity>{

  private final ObjectCallback callback;
  final ApiService controller;

  DrugSFDAInfoMobileListener(ApiService apiService, ObjectCallback objectCallback){
    this.controller = apiService;
    callback = objectCallback;
  }
  
  @Override
  public void onResponse(DrugSFDAInfoMobileEntity entity) {
      controller.notifyCallback(callback, entity);
  }
}
