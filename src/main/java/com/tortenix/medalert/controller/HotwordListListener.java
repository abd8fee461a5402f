package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.BuzzWordEntity;

class HotwordListListener implements
		com.android.volley.v<BuzzWordEntity> {

	private final ObjectCallback callback;
	final KeywordController controller;

	HotwordListListener(KeywordController keywordController,
			ObjectCallback objectCallback) {
		controller = keywordController;
		callback = objectCallback;
	}

	@Override
	public void a(BuzzWordEntity bwe) {
		controller.handleResult(callback, bwe);
	}
}
