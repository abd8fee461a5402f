package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.lib.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.UserEntity;

class ThirdPartyRegisterTypeToken extends TypeToken<UserEntity> {
    final UserController controller;

    ThirdPartyRegisterTypeToken(UserController controller) {
        this.controller = controller;
    }
}
