package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson TypeToken subclass that keeps the full HashMap<String, Object> type for parsing the WeChat
 * user-info reply.
 */
class WechatUserInfoTypeToken extends TypeToken<HashMap<String, Object>> {


    WechatUserInfoTypeToken(WechatController controller) {
        this.controller = controller;
    }

    final WechatController controller;
}
