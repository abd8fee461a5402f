/*
 * Parses with a fresh Gson on each call and no element type, so nested values stay untyped.
 */
package com.tortenix.medalert.util;

import com.google.gson.Gson;

import java.util.List;

public class JsonConverter {

    /** A JSON array as a list of Maps, Lists, Strings, Doubles and Booleans. */
    @SuppressWarnings("unchecked")
    public List<Object> parseJsonArray(String json) {
        return new Gson().fromJson(json, List.class);
    }
}
