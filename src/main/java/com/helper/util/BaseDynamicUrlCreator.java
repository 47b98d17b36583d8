package com.helper.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.config.util.EncryptData;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import maharashtra.state.board.textbooks.R;

/**
 * Share links: generate() puts the parameters and an encoded JSON payload ("extras") on a deep
 * link and hands it to onBuildDeepLink, which makes the short link. register() reads an incoming
 * link through onDeepLinkIntentFilter and gives it, with the decoded payload, to the result callback.
 */
public abstract class BaseDynamicUrlCreator {

    /**
     * The query parameter that carries the encoded payload.
     */
    public static final String EXTRAS = "extras";

    protected Context context;
    protected DynamicUrlResult resultCallBack;

    public interface DynamicUrlCallback {
        void onDynamicUrlGenerate(String url);

        void onError(Exception e);
    }

    public interface DynamicUrlResult {
        void onDynamicUrlResult(Uri uri, String extraData);

        void onError(Exception e);
    }

    public BaseDynamicUrlCreator(Context context) {
        this.context = context;
    }

    protected abstract void onBuildDeepLink(Uri deepLink, int minVersionCode, Context context, DynamicUrlCallback listener);

    protected abstract void onDeepLinkIntentFilter(Activity activity);

    /**
     * The domain the short links are made under.
     */
    public String getDynamicUrl() {
        // Read from the string resource helper_dynamic_url.
        return context.getString(R.string.helper_dynamic_url);
    }

    public static <T> String toJson(Object object, TypeToken<T> typeToken) {
        return GsonParser.toJsonAll(object, typeToken);
    }

    public void generate(HashMap<String, String> params, DynamicUrlCallback callback) {
        generate(params, null, callback);
    }

    public void generate(HashMap<String, String> params, String json, DynamicUrlCallback callback) {
        // The deep link is built on the Play Store listing URL.
        Uri.Builder builder = Uri.parse("https://play.google.com/store/apps/details").buildUpon();
        // The store listing's "id" only where the parameters name no "id" of their own (an article's id is read back first).
        if (!params.containsKey("id")) builder.appendQueryParameter("id", context.getPackageName());
        // params is a HashMap, so the parameters appear in no defined order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // Without json, the link carries no extras parameter.
        if (json != null) {
            builder.appendQueryParameter(EXTRAS, EncryptData.encode(json));
        }
        // The short link comes back later through callback, not as a return value.
        onBuildDeepLink(builder.build(), 1, context, callback);
    }

    /**
     * Reads the link the activity was opened with, if any.
     */
    public void register(Activity activity, DynamicUrlResult callback) {
        // Stored before onDeepLinkIntentFilter runs, so a subclass can reach it whether it reads
        // the link at once or later.
        resultCallBack = callback;
        onDeepLinkIntentFilter(activity);
    }
}
