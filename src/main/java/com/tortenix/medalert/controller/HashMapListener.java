/*
 * Volley success listener holding an ApiService and the caller's callback; each decoded
 * HashMap<String, Object> response is passed as is to the callback through notifyCallback.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;

import java.util.HashMap;

class HashMapListener implements com.android.volley.Response.Listener<HashMap<String, Object>>{
	private final ObjectCallback callback;
	final ApiService controller;

	HashMapListener(ApiService apiService, ObjectCallback objectCallback) {
		this.controller = apiService;
		callback = objectCallback;
	}

	@Override
	public void onResponse(HashMap<String, Object> entity) {
		controller.notifyCallback(callback, entity);
	}
}
