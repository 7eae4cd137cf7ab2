package com.selvolio.cibn.utils;

import com.google.gson.Gson;

/**
 * Json解析
 */
public class JsonUtil {

    /** Returns null when the text cannot be parsed. */
    public static <T> T getEntityFromJson(String json, Class<T> cls) {
        try {
            // Gson also returns null for null or empty input, so null doesn't always mean a parse
            // error.
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
