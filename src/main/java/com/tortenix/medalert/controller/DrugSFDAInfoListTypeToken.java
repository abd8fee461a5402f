/*
 * Gson TypeToken subclass; calling getType() on an instance yields DrugSFDAInfoListEntity as a
 * reflection Type for JSON parsing.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.DrugSFDAInfoListEntity;

class DrugSFDAInfoListTypeToken extends TypeToken<DrugSFDAInfoListEntity> {
	 final ApiService controller;
	DrugSFDAInfoListTypeToken(ApiService apiService){
		this.controller = apiService;
	}
}
