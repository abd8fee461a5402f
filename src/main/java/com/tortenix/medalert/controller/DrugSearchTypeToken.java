/*
 * Gson TypeToken subclass; calling getType() on an instance yields DrugSearchEntity as a
 * reflection Type for parsing.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.DrugSearchEntity;

class DrugSearchTypeToken extends TypeToken<DrugSearchEntity>{

	 final ApiService controller;

	DrugSearchTypeToken(ApiService apiService) {
		this.controller = apiService;
	}
}
