/*
 * Parses JSON text or an already-parsed tree into a class with one shared Gson instance, returning
 * null instead of throwing when the input is malformed or does not fit the class.
 */
package app.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/**
 * Gson 解析，解析失败返回 null
 */
public class GsonUtils {
    /**
     * A Gson instance can be reused across calls and threads, so one is kept for all parsing.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(JsonElement json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
