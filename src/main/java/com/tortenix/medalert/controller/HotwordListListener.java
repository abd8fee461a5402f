/*
 * Volley success listener that KeywordController.reqDtHotwordList registers; it keeps the
 * controller and the caller's callback and forwards each BuzzWordEntity response unchanged through
 * notifyCallback.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.entity.BuzzWordEntity;

class HotwordListListener implements
		com.android.volley.Response.Listener<BuzzWordEntity> {

	private final ObjectCallback callback;
	final KeywordController controller;

	HotwordListListener(KeywordController keywordController,
			ObjectCallback objectCallback) {
		controller = keywordController;
		callback = objectCallback;
	}

	@Override
	public void onResponse(BuzzWordEntity bwe) {
		controller.notifyCallback(callback, bwe);
	}
}
