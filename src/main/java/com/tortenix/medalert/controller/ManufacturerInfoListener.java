/*
 * Volley success listener holding an ApiService and the caller's callback; each
 * ManufacturerInfoEntity response goes unchanged to that callback through the service's
 * notifyCallback method.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.ManufacturerInfoEntity;

class ManufacturerInfoListener implements com.android.volley.Response.Listener<ManufacturerInfoEntity>{
	private final ObjectCallback callback;
	final ApiService controller;

	ManufacturerInfoListener(ApiService apiService, ObjectCallback objectCallback) {
		this.controller = apiService;
		callback = objectCallback;
	}

	@Override
	public void onResponse(ManufacturerInfoEntity entity) {
		controller.notifyCallback(callback, entity);
	}
}
