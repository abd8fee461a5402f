/*
 * Gson TypeToken subclass; calling getType() on an instance yields ManualListEntity as a
 * reflection Type, the target type for JSON parsing.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.ManualListEntity;

/**
 * 
 * 解析json字符串为说明书列表实体类
 * 
 */
class ManualListTypeToken extends TypeToken<ManualListEntity> {
	 final ApiService controller;

	ManualListTypeToken(ApiService apiService) {
		this.controller = apiService;
	}
}
