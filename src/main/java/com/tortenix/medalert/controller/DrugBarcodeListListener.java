/*
 * Volley success listener holding an ApiService and the caller's callback; each
 * DrugBarcodeListEntity response goes unchanged to that callback through the service's
 * notifyCallback method.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugBarcodeListEntity;

class DrugBarcodeListListener implements com.android.volley.Response.Listener<DrugBarcodeListEntity>{

	private final ObjectCallback callback;
	final ApiService controller;

	DrugBarcodeListListener(ApiService apiService,
			ObjectCallback objectCallback) {
		this.controller = apiService;
		callback = objectCallback;
	}

	@Override
	public void onResponse(DrugBarcodeListEntity entity) {
		controller.notifyCallback(callback, entity);
	}

}
