/*
 * Success listener for saveBox: forwards the parsed DrugBoxEntity unchanged to the stored callback
 * via the controller's notifyCallback, the same path the error listener uses with null.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response;
import com.tortenix.medalert.entity.DrugBoxEntity;

class DrugBoxSaveListener implements Response.Listener<DrugBoxEntity> {
	private final DrugBoxController controller;
	private final ObjectCallback listener;
	
	DrugBoxSaveListener(DrugBoxController controller, ObjectCallback callback) {
		this.controller = controller;
		this.listener = callback;
	}
	
	@Override
	public void onResponse(DrugBoxEntity response) {
		controller.notifyCallback(listener, response);
	}
}
