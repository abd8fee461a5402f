package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.KeywordListEntity;

class KeywordSearchListener implements
		com.android.volley.v<KeywordListEntity> {

	private final ObjectCallback callback;
	final KeywordController controller;

	KeywordSearchListener(KeywordController keywordController,
			ObjectCallback objectCallback) {
		controller = keywordController;
		callback = objectCallback;
	}

	@Override
	public void a(KeywordListEntity entity) {
		controller.handleResult(callback, entity);
	}
}
