/*
 * Volley error listener that KeywordController.reqDtKeywordSearchKey registers; it keeps the
 * controller and the caller's callback and reports any VolleyError to that callback as null.
 */
package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.android.volley.VolleyError;

class KeywordSearchErrorListener implements com.android.volley.Response.ErrorListener {
	private final ObjectCallback callback;
	final KeywordController controller;

	KeywordSearchErrorListener(KeywordController keywordController,
			ObjectCallback objectCallback) {
		controller = keywordController;
		callback = objectCallback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		controller.notifyCallback(callback, null);
	}
}
