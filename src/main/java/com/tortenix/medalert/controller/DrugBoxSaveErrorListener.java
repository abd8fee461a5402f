/*
 * Error listener for saveBox: on any Volley error it drops the error and reports a null result to
 * the stored callback through the controller's notifyCallback.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class DrugBoxSaveErrorListener implements Response.ErrorListener {
	private final DrugBoxController controller;
	private final ObjectCallback listener;
	
	DrugBoxSaveErrorListener(DrugBoxController controller, ObjectCallback callback) {
		this.controller = controller;
		this.listener = callback;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		controller.notifyCallback(listener, null);
	}
}
