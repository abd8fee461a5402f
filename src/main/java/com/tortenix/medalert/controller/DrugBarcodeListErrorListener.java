/*
 * Volley error listener holding an ApiService and the caller's callback; any VolleyError becomes a
 * null result sent through notifyCallback, so no error details reach the caller.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.VolleyError;

class DrugBarcodeListErrorListener implements com.android.volley.Response.ErrorListener{

	private final ObjectCallback callback;
	final ApiService controller;

	DrugBarcodeListErrorListener(ApiService apiService,
			ObjectCallback objectCallback) {
		this.controller = apiService;
		callback = objectCallback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		controller.notifyCallback(callback, null);
	}
}
