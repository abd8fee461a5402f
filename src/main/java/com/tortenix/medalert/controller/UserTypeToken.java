package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.lib.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.UserEntity;

class UserTypeToken extends TypeToken<UserEntity> {


    UserTypeToken(UserController controller) {
        this.controller = controller;
    }

    final UserController controller;
}
