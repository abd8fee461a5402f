/*
 * Success listener for the picture-save request: passes the parsed BaseEntity unchanged to the
 * stored callback through the controller's notifyCallback, as DrugBoxPicErrorListener does with
 * null.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response;
import com.tortenix.medalert.entity.BaseEntity;

class DrugBoxPicSaveListener implements Response.Listener<BaseEntity> {
	private final DrugBoxController controller;
	private final ObjectCallback listener;
	
	DrugBoxPicSaveListener(DrugBoxController controller, ObjectCallback callback) {
		this.controller = controller;
		this.listener = callback;
	}
	
	@Override
	public void onResponse(BaseEntity response) {
		controller.notifyCallback(listener, response);
	}
}
