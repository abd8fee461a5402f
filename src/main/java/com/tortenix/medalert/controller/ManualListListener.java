/*
 * Volley success listener holding an ApiService and the caller's callback; each ManualListEntity
 * response is forwarded unchanged to that callback through the service's notifyCallback method.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.ManualListEntity;

/**
 * 获取说明书列表的返回数据监听器
 *
 */
class ManualListListener implements com.android.volley.Response.Listener<ManualListEntity> {
	private final ObjectCallback callback;
	final ApiService controller;

	ManualListListener(ApiService apiService, ObjectCallback objectCallback) {
		this.controller = apiService;
		callback = objectCallback;
	}

	@Override
	public void onResponse(ManualListEntity entity) {
		controller.notifyCallback(callback, entity);
	}
}
