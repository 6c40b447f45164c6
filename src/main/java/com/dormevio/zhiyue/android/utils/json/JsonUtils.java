package com.dormevio.zhiyue.android.utils.json;

/**
 * Writes the app's objects as JSON (gson).
 */
public class JsonUtils {
    /**
     * This writes with the same Gson that JsonParser reads with, so output reads back with the
     * same field mapping.
     */
    public static String toJson(Object value) {
        return JsonParser.GSON.toJson(value);
    }
}
