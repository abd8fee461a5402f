package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugADRDetailDataEntity;

class DrugADRDetailListener implements com.android.volley.v<DrugADRDetailDataEntity>{
private final ObjectCallback callback;

final ApiService controller;

DrugADRDetailListener(ApiService apiService, ObjectCallback objectCallback) {
this.controller = apiService;
  callback = objectCallback;
}

@Override
public void a(DrugADRDetailDataEntity entity) {
	controller.handleResult(callback, entity);
}
}
