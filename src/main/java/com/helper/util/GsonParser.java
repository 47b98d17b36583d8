/*
 * Turns JSON text into objects and back with two lazily built, lenient Gson instances. One reads
 * and writes only @Expose fields; the other reads and writes every field. Every public method
 * passes its instance and target type to parse or write, which turn empty input and any exception
 * into null or "".
 */
package com.helper.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * fromJson/toJson read and write only @Expose fields; getGson() and the *All forms read and write
 * every field. A parse gives null on empty input or any error, a write gives "" on error.
 */
public class GsonParser {

    private static Gson gsonExpose;
    private static Gson gsonAll;

    /**
     * The instance is created once and reused by every later call, so the builder settings apply
     * to all expose-only calls.
     */
    private static Gson getGsonExpose() {
        if (gsonExpose == null) {
            gsonExpose = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setLenient().create();
        }
        return gsonExpose;
    }

    /**
     * Also handed out to callers, who then get the same lenient, all-fields instance.
     */
    public static Gson getGson() {
        if (gsonAll == null) {
            gsonAll = new GsonBuilder().setLenient().create();
        }
        return gsonAll;
    }

    public static <T> T fromJson(String json, TypeToken<T> typeOfT) {
        return parse(getGsonExpose(), json, typeOfT.getType());
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return parse(getGsonExpose(), json, classOfT);
    }

    public static <T> T fromJsonAll(String json, TypeToken<T> typeOfT) {
        return parse(getGson(), json, typeOfT.getType());
    }

    public static <T> T fromJsonAll(String json, Class<T> classOfT) {
        return parse(getGson(), json, classOfT);
    }

    public static <T> String toJson(Object src, TypeToken<T> typeOfT) {
        return write(getGsonExpose(), src, typeOfT.getType());
    }

    public static <T> String toJsonAll(Object src, TypeToken<T> typeOfT) {
        return write(getGson(), src, typeOfT.getType());
    }

    public static <T> String toJsonAll(Object src, Class<T> classOfT) {
        return write(getGson(), src, classOfT);
    }

    private static <T> T parse(Gson parser, String json, java.lang.reflect.Type type) {
        try {
            // Null and "" both give null before Gson is asked, so a missing preference string
            // reads as "no value" and not as an error.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return parser.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String write(Gson writer, Object src, java.lang.reflect.Type type) {
        try {
            return writer.toJson(src, type);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
