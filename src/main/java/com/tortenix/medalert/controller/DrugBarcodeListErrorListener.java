package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.callback.ObjectCallback;
import com.tortenix.medalert.core.lib.volley.VolleyError;

class DrugBarcodeListErrorListener implements com.tortenix.medalert.core.lib.volley.u{

	private final ObjectCallback callback;
	final ApiService controller;

	DrugBarcodeListErrorListener(ApiService apiService,
			ObjectCallback objectCallback) {
		this.controller = apiService;
		callback = objectCallback;
	}

	@Override
	public void a(VolleyError error) {
		controller.handleResult(callback, null);
	}
}
