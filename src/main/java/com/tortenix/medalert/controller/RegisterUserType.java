/*
 * Gson type token capturing UserEntity for deserializing registration replies.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.UserEntity;

class RegisterUserType extends TypeToken<UserEntity> {
}
