/*
 * Gson TypeToken subclass; calling getType() on an instance yields DrugSFDAInfo2ListEntity as a
 * reflection Type, the target for JSON parsing.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.DrugSFDAInfo2ListEntity;

class DrugSFDAInfo2ListTypeToken extends TypeToken<DrugSFDAInfo2ListEntity>{
	 final ApiService controller;

	DrugSFDAInfo2ListTypeToken(ApiService apiService) {
		this.controller = apiService;
	}
}
