/*
 * Gson type token for HashMap<String, Object>, so the luck check response parses into a generic
 * map.
 */
package com.tortenix.medalert.controller;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class LuckCheckTypeToken extends TypeToken<HashMap<String, Object>> {
    final UserController controller;

    LuckCheckTypeToken(UserController controller) {
        this.controller = controller;
    }
}
