/*
 * Shares one thread-safe Gson instance for all JSON conversions. fromJsonType takes a Type for
 * generic targets, such as a list of a model class.
 */
package com.tortenix.medalert.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> T fromJsonType(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
