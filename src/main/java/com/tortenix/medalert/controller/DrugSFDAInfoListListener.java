/*
 * Volley success listener holding an ApiService and the caller's callback; each
 * DrugSFDAInfoListEntity response is handed unchanged to that callback through the service's
 * notifyCallback method, with no checks.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugSFDAInfoListEntity;

class DrugSFDAInfoListListener implements com.android.volley.Response.Listener<DrugSFDAInfoListEntity>{
  private final ObjectCallback callback;
  final ApiService controller;

  DrugSFDAInfoListListener(ApiService apiService, ObjectCallback objectCallback){
    this.controller = apiService;
      callback = objectCallback;
  }
  
  @Override
  public void onResponse(DrugSFDAInfoListEntity entity) {
      controller.notifyCallback(callback, entity);
  }
}
