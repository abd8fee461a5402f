/*
 * Volley success listener holding an ApiService and the caller's callback; each
 * SimilarDrugNameListEntity response is forwarded unchanged to that callback through the service's
 * notifyCallback method, with no checks.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.SimilarDrugNameListEntity;

class SimilarDrugNameListListener implements com.android.volley.Response.Listener<SimilarDrugNameListEntity>{
	private final ObjectCallback callback;
	final ApiService controller;

	SimilarDrugNameListListener(ApiService apiService,
			ObjectCallback objectCallback) {
		this.controller = apiService;
		callback = objectCallback;
	}

	@Override
	public void onResponse(SimilarDrugNameListEntity entity) {
		controller.notifyCallback(callback, entity);
	}
}
