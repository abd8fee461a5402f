/*
 * Gson TypeToken subclass; calling getType() on an instance yields ManufacturerInfoEntity as a
 * reflection Type for JSON parsing.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.ManufacturerInfoEntity;

class ManufacturerInfoTypeToken extends TypeToken<ManufacturerInfoEntity> {
	 final ApiService controller;

	ManufacturerInfoTypeToken(ApiService apiService) {
		this.controller = apiService;
	}
}
