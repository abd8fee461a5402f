/*
 * Volley error listener for map-typed responses, holding an ApiService and the caller's callback;
 * any VolleyError reaches that callback as null through notifyCallback.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.VolleyError;

class HashMapErrorListener implements com.android.volley.Response.ErrorListener{

	private final ObjectCallback callback;
	final ApiService controller;

	HashMapErrorListener(ApiService apiService, ObjectCallback objectCallback) {
		this.controller = apiService;
		callback = objectCallback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		controller.notifyCallback(callback, null);
	}
}
