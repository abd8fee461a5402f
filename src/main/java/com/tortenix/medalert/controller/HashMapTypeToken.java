/*
 * Gson TypeToken subclass yielding the generic HashMap<String, Object> type, which a class literal
 * cannot express because of erasure.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HashMapTypeToken extends TypeToken<HashMap<String, Object>>{
	 final ApiService controller;

	HashMapTypeToken(ApiService apiService) {
		this.controller = apiService;
	}
}
