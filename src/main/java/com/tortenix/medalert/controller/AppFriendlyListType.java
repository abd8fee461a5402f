/*
 * Gson type token capturing AppFriendlyListEntity for generic deserialization.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.AppFriendlyListEntity;

class AppFriendlyListType extends TypeToken<AppFriendlyListEntity> {
}
