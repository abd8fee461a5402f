/*
 * Gson TypeToken subclass; calling getType() on an instance yields DrugADRDetailDataEntity as a
 * reflection Type for JSON parsing.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.DrugADRDetailDataEntity;

class DrugADRDetailTypeToken extends TypeToken<DrugADRDetailDataEntity>{
	 final ApiService controller;
  
  DrugADRDetailTypeToken(ApiService apiService) {
    controller = apiService;
  }
}
