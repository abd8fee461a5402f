/*
 * Gson type token for HashMap<String, Object>, so the channel luck button info response parses
 * into a generic map.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ChannelLuckBtnInfoTypeToken extends TypeToken<HashMap<String, Object>> {
    final UserController controller;

    ChannelLuckBtnInfoTypeToken(UserController controller) {
        this.controller = controller;
    }
}
