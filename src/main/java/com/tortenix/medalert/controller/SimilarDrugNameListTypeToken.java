/*
 * Gson TypeToken subclass; calling getType() on an instance yields SimilarDrugNameListEntity as a
 * reflection Type, the target for JSON parsing.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.SimilarDrugNameListEntity;

class SimilarDrugNameListTypeToken extends TypeToken<SimilarDrugNameListEntity> {
	 final ApiService controller;

	SimilarDrugNameListTypeToken(ApiService apiService) {
		this.controller = apiService;
	}
}
