package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.lib.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.MyPointEntity;

class MyPointTypeToken extends TypeToken<MyPointEntity> {


    MyPointTypeToken(UserController controller) {
        this.controller = controller;
    }

    final UserController controller;
}
