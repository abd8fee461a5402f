/*
 * Volley error listener holding an ApiService and the caller's callback; on any VolleyError it
 * hands null to that callback through notifyCallback, without the error details.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.VolleyError;

/**
 * 获取说明书列表出错返回监听器
 * 
 */
class ManualListErrorListener implements com.android.volley.Response.ErrorListener {
	private final ObjectCallback callback;
	final ApiService controller;

	ManualListErrorListener(ApiService apiService, ObjectCallback objectCallback) {
		this.controller = apiService;
		callback = objectCallback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		controller.notifyCallback(callback, null);
	}
}
