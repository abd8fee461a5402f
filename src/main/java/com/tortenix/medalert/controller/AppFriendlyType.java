/*
 * Gson type token capturing AppFriendlyEntity for generic deserialization.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.AppFriendlyEntity;

class AppFriendlyType extends TypeToken<AppFriendlyEntity> {
}
