package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugSFDAInfoListEntity;

class DrugSFDAInfoListListener implements com.android.volley.v<DrugSFDAInfoListEntity>{
  private final ObjectCallback callback;
  final ApiService controller;

  DrugSFDAInfoListListener(ApiService apiService, ObjectCallback objectCallback){
    this.controller = apiService;
      callback = objectCallback;
  }
  
  @Override
  public void a(DrugSFDAInfoListEntity entity) {
      controller.handleResult(callback, entity);
  }
}
