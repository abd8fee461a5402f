package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.MyPointEntity;

/**
 * Gson TypeToken subclass that captures MyPointEntity, so getType() returns that class as a parse
 * target.
 */
class MyPointTypeToken extends TypeToken<MyPointEntity> {


    MyPointTypeToken(UserController controller) {
        this.controller = controller;
    }

    final UserController controller;
}
