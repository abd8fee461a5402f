/*
 * Captures BaseEntity as a Gson TypeToken subclass so its generic Type survives erasure.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.BaseEntity;

class BaseEntityTypeToken extends TypeToken<BaseEntity> {
	BaseEntityTypeToken() {
	}
}
