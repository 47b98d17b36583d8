package com.helper.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

/**
 * Keeps a list or map in the helper preferences as JSON.
 */
public class ListMaintainer {

    /**
     * Null when nothing is stored or the stored JSON does not parse.
     */
    public static <T> T getList(Context context, String key, TypeToken<T> typeToken) {
        return GsonParser.fromJsonAll(BasePrefUtil.getString(context, key), typeToken);
    }

    public static void saveList(Context context, String key, Object list) {
        // The runtime class records no generic element types, so read the list back with a
        // TypeToken.
        BasePrefUtil.setString(context, key, list == null ? "" : GsonParser.toJsonAll(list, list.getClass()));
    }
}
