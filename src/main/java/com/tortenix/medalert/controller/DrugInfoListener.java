/*
 * Volley success listener holding an ApiService and the caller's callback; every DrugInfoEntity
 * response is passed unchanged to that callback through the service's notifyCallback.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugInfoEntity;

class DrugInfoListener implements com.android.volley.Response.Listener<DrugInfoEntity> {
  private final ObjectCallback callback;
  final ApiService controller;

  DrugInfoListener(ApiService apiService, ObjectCallback objectCallback) {
    controller = apiService;
    callback = objectCallback;
  }

  @Override
  public void onResponse(DrugInfoEntity entity) {
    controller.notifyCallback(callback, entity);
  }
}
