/*
 * Gson TypeToken subclass; calling getType() on an instance yields DrugBarcodeListEntity as a
 * reflection Type for JSON parsing.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.DrugBarcodeListEntity;

class DrugBarcodeListTypeToken extends TypeToken<DrugBarcodeListEntity>{

	 final ApiService controller;

	DrugBarcodeListTypeToken(ApiService apiService) {
		this.controller = apiService;
	}

}
