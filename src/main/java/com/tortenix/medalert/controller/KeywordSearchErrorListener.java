package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.VolleyError;

class KeywordSearchErrorListener implements com.android.volley.u {
	private final ObjectCallback callback;
	final KeywordController controller;

	KeywordSearchErrorListener(KeywordController keywordController,
			ObjectCallback objectCallback) {
		controller = keywordController;
		callback = objectCallback;
	}

	@Override
	public void a(VolleyError error) {
		controller.handleResult(callback, null);
	}
}
