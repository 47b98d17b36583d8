package com.helper.network;

import com.helper.util.GsonParser;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

import model.BookItem;

/**
 * Reads the server's replies: {"data": [...], "image_path": "...", "pdf_path": "..."}.
 */
public class BaseNetworkManager {

    /**
     * Keys of the base paths that sit beside the data in each reply.
     */
    protected static String keyImagePath = "image_path";
    protected static String keyPdfPath = "pdf_path";

    public interface ParserConfigDataSimple<T> {
        void onSuccess(T result);

        void onFailure(Exception e);
    }

    public interface ParserConfigData<T> {
        void onSuccess(T result, String imagePath, String pdfPath);

        void onFailure(Exception e);
    }

    /**
     * Parses the reply's "data" into the given type.
     */
    public static <T> void parseConfigData(String json, Type type, ParserConfigDataSimple<T> callback) {
        try {
            // A reply that is not JSON, or has no "data", throws JSONException and goes to
            // onFailure. getString hands Gson the value's JSON text even when it is an array.
            T result = GsonParser.getGson().fromJson(new JSONObject(json).getString("data"), type);
            // A "data" of JSON null parses to null, and is reported as a failure with "No data".
            if (result == null) {
                throw new Exception("No data");
            }
            // onSuccess runs inside the try, so an exception it throws is also handed to
            // onFailure.
            callback.onSuccess(result);
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /**
     * Parses the reply's value under key into the given type, with the reply's image and PDF
     * base paths.
     */
    public static <T> void parseConfigData(String json, String key, Type type, ParserConfigData<T> callback) {
        try {
            JSONObject object = new JSONObject(json);
            T result = GsonParser.getGson().fromJson(object.getString(key), type);
            if (result == null) {
                throw new Exception("No data");
            }
            // optString gives "" for a path key the reply lacks.
            callback.onSuccess(result, object.optString(keyImagePath), object.optString(keyPdfPath));
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    /**
     * Gives each book the base URL its PDF is fetched from.
     */
    public static void addBaseUrlOnList(List<BookItem> list, String imagePath, String pdfPath) {
        // A null list is skipped. Every book gets the same pdfPath.
        if (list != null) {
            for (BookItem item : list) {
                item.setPdfPath(pdfPath);
            }
        }
    }
}
