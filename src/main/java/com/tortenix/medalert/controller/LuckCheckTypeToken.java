package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.lib.gson.reflect.TypeToken;

import java.util.HashMap;

class LuckCheckTypeToken extends TypeToken<HashMap<String, Object>> {
    final UserController controller;

    LuckCheckTypeToken(UserController controller) {
        this.controller = controller;
    }
}
