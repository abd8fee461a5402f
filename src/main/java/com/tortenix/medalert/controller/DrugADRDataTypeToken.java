/*
 * Gson TypeToken subclass; calling getType() on an instance yields DrugADRDataEntity as a
 * reflection Type for JSON parsing.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.DrugADRDataEntity;

class DrugADRDataTypeToken extends TypeToken<DrugADRDataEntity>{
	 final ApiService controller;
  
  DrugADRDataTypeToken(ApiService apiService) {
    controller = apiService;
  }
}
