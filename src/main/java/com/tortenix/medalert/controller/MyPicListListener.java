/*
 * Success listener for listMyBoxPics: hands the parsed DrugBoxMyPicListEntity page unchanged to
 * the stored callback through the controller's notifyCallback; errors go to an inline listener
 * there.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.Response;
import com.tortenix.medalert.entity.DrugBoxMyPicListEntity;

class MyPicListListener implements Response.Listener<DrugBoxMyPicListEntity> {
	private final DrugBoxController controller;
	private final ObjectCallback listener;
	
	MyPicListListener(DrugBoxController controller, ObjectCallback callback) {
		this.controller = controller;
		this.listener = callback;
	}
	
	@Override
	public void onResponse(DrugBoxMyPicListEntity response) {
		controller.notifyCallback(listener, response);
	}
}
