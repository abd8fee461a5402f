package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.UserEntity;

/**
 * Gson TypeToken subclass that captures UserEntity, so getType() returns that class as a parse
 * target.
 */
class UserTypeToken extends TypeToken<UserEntity> {


    UserTypeToken(UserController controller) {
        this.controller = controller;
    }

    final UserController controller;
}
