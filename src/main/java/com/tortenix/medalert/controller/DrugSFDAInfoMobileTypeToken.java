/*
 * Gson TypeToken subclass; calling getType() on an instance yields DrugSFDAInfoMobileEntity as a
 * reflection Type, the target for JSON parsing.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.DrugSFDAInfoMobileEntity;

class DrugSFDAInfoMobileTypeToken extends TypeToken<DrugSFDAInfoMobileEntity>{
	 final ApiService controller;
  
  DrugSFDAInfoMobileTypeToken(ApiService apiService) {
    controller = apiService;
  }
}
