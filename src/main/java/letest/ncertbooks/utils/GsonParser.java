/*
 * Converts between JSON and objects with a lenient Gson that handles only @Expose fields.
 * Exceptions are swallowed, so fromJson returns null for empty input or parse errors, and toJson
 * returns an empty string.
 */
package letest.ncertbooks.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class GsonParser {

    public static <T> T fromJson(String json, TypeToken<T> typeOfT) {
       try{
           if(TextUtils.isEmpty(json)) {
               return null;
           }
           Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setLenient().create();
           return gson.fromJson(json, typeOfT.getType());}catch (Exception e){ e.printStackTrace();return null ;}
    }

    public static <T> String toJson(Object src, TypeToken<T> typeOfT) {
        String json = "";
        try {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setLenient().create();
            json = gson.toJson(src, typeOfT.getType());
        }catch (Exception e){ e.printStackTrace(); }
        return json;
    }
}
