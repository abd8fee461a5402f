/*
 * Volley success listener holding an ApiService and the caller's callback; each
 * DrugSFDAInfo2ListEntity response is forwarded unchanged to that callback through the service's
 * notifyCallback method.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.DrugSFDAInfo2ListEntity;

class DrugSFDAInfo2ListListener implements com.android.volley.Response.Listener<DrugSFDAInfo2ListEntity>{
	private final ObjectCallback callback;
	final ApiService controller;

	DrugSFDAInfo2ListListener(ApiService apiService,
			ObjectCallback objectCallback) {
		controller = apiService;
		callback = objectCallback;
	}

	@Override
	public void onResponse(DrugSFDAInfo2ListEntity entity) {
		controller.notifyCallback(callback, entity);
	}

}
