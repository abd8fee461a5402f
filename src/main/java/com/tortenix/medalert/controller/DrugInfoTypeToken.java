/*
 * Gson TypeToken subclass; getType() on an instance yields DrugInfoEntity as a reflection Type for
 * JSON parsing.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.DrugInfoEntity;

class DrugInfoTypeToken extends TypeToken<DrugInfoEntity> {
	 final ApiService controller;

	DrugInfoTypeToken(ApiService apiService) {
		this.controller = apiService;
	}
}
