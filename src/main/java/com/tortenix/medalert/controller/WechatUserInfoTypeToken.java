package com.tortenix.medalert.controller;

import com.tortenix.medalert.core.lib.gson.reflect.TypeToken;

import java.util.HashMap;

class WechatUserInfoTypeToken extends TypeToken<HashMap<String, Object>> {


    WechatUserInfoTypeToken(WechatController controller) {
        this.controller = controller;
    }

    final WechatController controller;
}
