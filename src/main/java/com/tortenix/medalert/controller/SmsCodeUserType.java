/*
 * Gson TypeToken subclass whose getType returns UserEntity.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.UserEntity;

class SmsCodeUserType extends TypeToken<UserEntity> {
}
