/*
 * Gson type token capturing ChannelShareEntity, so requestChannelShare parses its GET response
 * into that entity.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;
import com.tortenix.medalert.entity.ChannelShareEntity;

class ChannelShareTypeToken extends TypeToken<ChannelShareEntity> {
    final UserController controller;

    ChannelShareTypeToken(UserController controller) {
        this.controller = controller;
    }
}
