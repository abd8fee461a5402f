/*
 * Error listener for the picture-save request: whatever the Volley error, it calls the
 * controller's notifyCallback with the stored callback and a null result, dropping the error
 * details.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class DrugBoxPicErrorListener implements Response.ErrorListener {
	private final DrugBoxController controller;
	private final ObjectCallback listener;
	
	DrugBoxPicErrorListener(DrugBoxController controller, ObjectCallback callback) {
		this.controller = controller;
		this.listener = callback;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		controller.notifyCallback(listener, null);
	}
}
