package com.dormevio.zhiyue.android.utils.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Reads the backend's JSON into the app's objects (gson).
 */
public class JsonParser {
    /**
     * One Gson serves both reading and writing, so both use the same settings. A Gson instance can
     * be used from several threads.
     */
    static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Use this for generic targets such as a list of beans, whose element type a Class cannot
     * carry.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
