/*
 * Gson type token capturing UserEntity, so the third-party register response parses into a user
 * entity.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.UserEntity;

class ThirdPartyRegisterTypeToken extends TypeToken<UserEntity> {
    final UserController controller;

    ThirdPartyRegisterTypeToken(UserController controller) {
        this.controller = controller;
    }
}
