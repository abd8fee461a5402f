/*
 * Volley success listener that KeywordController.reqDtKeywordSearchKey registers; it keeps the
 * controller and the caller's callback and forwards each KeywordListEntity response unchanged to
 * that callback through notifyCallback.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.KeywordListEntity;

class KeywordSearchListener implements
		com.android.volley.Response.Listener<KeywordListEntity> {

	private final ObjectCallback callback;
	final KeywordController controller;

	KeywordSearchListener(KeywordController keywordController,
			ObjectCallback objectCallback) {
		controller = keywordController;
		callback = objectCallback;
	}

	@Override
	public void onResponse(KeywordListEntity entity) {
		controller.notifyCallback(callback, entity);
	}
}
