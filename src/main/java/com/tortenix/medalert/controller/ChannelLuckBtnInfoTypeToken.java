package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.lib.gson.reflect.TypeToken;

import java.util.HashMap;

class ChannelLuckBtnInfoTypeToken extends TypeToken<HashMap<String, Object>> {
    final UserController controller;

    ChannelLuckBtnInfoTypeToken(UserController controller) {
        this.controller = controller;
    }
}
