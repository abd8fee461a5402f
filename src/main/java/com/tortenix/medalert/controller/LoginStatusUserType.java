/*
 * Gson TypeToken subclass; getType returns UserEntity for parsing replies.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.UserEntity;

class LoginStatusUserType extends TypeToken<UserEntity> {
}
