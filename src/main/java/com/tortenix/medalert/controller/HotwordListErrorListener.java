package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.lib.volley.VolleyError;

class HotwordListErrorListener implements com.tortenix.medalert.core.lib.volley.u {
	private final ObjectCallback callback;
	final KeywordController controller;

	HotwordListErrorListener(KeywordController keywordController,
			ObjectCallback objectCallback) {
		controller = keywordController;
		callback = objectCallback;
	}

	@Override
	public void a(VolleyError error) {
		controller.handleResult(callback, null);
	}
}
