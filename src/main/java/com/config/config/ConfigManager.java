/*
 * Loads a config once from the config host, keeps the map of host keys to base URLs that it
 * carries, and runs the app's HTTP calls against those hosts by key. loadConfig posts the package
 * name to the config endpoint. The reply fills hosts, may store ads metadata, marks the config as
 * loaded and notifies the NetworkMonitor's listeners. getData resolves a host key, adds the
 * statistics breadcrumb when allowed, and hands the call to a pool thread, either through request
 * and http or through OkHttp for multipart bodies. Results and retry hooks are posted to the main
 * looper, and a getData call made before the config loads fails at once.
 */
package com.config.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.config.network.NetworkMonitor;
import com.config.util.Logger;
import com.config.util.NetworkLimitProperty;
import com.helper.callback.NetworkListener;
import com.google.gson.Gson;

import org.json.JSONObject;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's link to its backend: loads the config from the config host, which maps each host key
 * to a base URL, and makes the calls to those hosts. Results reach the callers on the main thread.
 */
public class ConfigManager {

    /** System property that, when set, replaces the config host the app names (a run or test sets it). */
    public static final String CONFIG_HOST_PROPERTY = "config.host";
    /**
     * Appended to the config host with no separator added, so the host string must end with one.
     */
    static final String CONFIG_ENDPOINT = "get-app-config";
    /** getData type: 0 sends the parameters as a GET query, 1 as a POST form. */
    private static final int TYPE_POST = 1;

    /**
     * Volatile so that a thread which sees the instance set also sees its fields initialised,
     * which double-checked locking in getInstance relies on.
     */
    private static volatile ConfigManager instance;
    private static final Gson gson = new Gson();

    public boolean isDebug;
    private final Context context;
    private final String securityCode;
    /**
     * Sent as the "uuid-enc" header only while isSecurityCodeEnc is true and this value is not
     * null.
     */
    private String uuidEnc;
    private boolean isSecurityCodeEnc;
    private String configHost;
    /**
     * Filled on the main thread from the config reply and read by every getData call, which can
     * happen on any thread.
     */
    private final Map<String, String> hosts = new ConcurrentHashMap<>();
    /**
     * Volatile because hostOf reads it from whatever thread calls getData; isConfigLoading, by
     * contrast, is only touched under the lock on this.
     */
    private volatile boolean isConfigLoaded;
    private boolean isConfigLoading;
    private boolean isAdsMetadataRegistered;
    private String appLevelStats;
    private NetworkLimitProperty networkLimitProperty;
    private final NetworkMonitor networkMonitor;
    /**
     * Runs every blocking network call off the main thread; a cached pool adds a thread when all
     * existing ones are busy.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs on the main thread. For any one call, onComplete runs once and, on a failure, before
     * onRetry. isSuccess is true only for a 2xx reply.
     */
    public interface OnNetworkCall {
        void onComplete(boolean isSuccess, String response);

        /** After a failure that was no answer of the server (no connection, timeout): retry repeats the call. */
        default void onRetry(NetworkListener.Retry retry, Throwable t) {
        }
    }

    /**
     * Marks a reply that came back with a status outside 2xx, so request skips onRetry for it. Its
     * message carries the status code and the reply body.
     */
    private static class HttpStatusException extends IOException {
        HttpStatusException(String message) {
            super(message);
        }
    }

    /**
     * Keeps the application context, so the singleton does not hold on to an activity.
     */
    private ConfigManager(Context context, String securityCode, String uuidEnc, boolean isDebug) {
        this.context = context.getApplicationContext();
        this.securityCode = securityCode;
        this.uuidEnc = uuidEnc;
        this.isDebug = isDebug;
        this.networkMonitor = new NetworkMonitor(this.context, this);
    }

    /** Null until the app has created it with the four-argument form. */
    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * Once the instance exists, later arguments are ignored; for example, a second call with
     * another security code returns the first instance unchanged.
     */
    public static ConfigManager getInstance(Context context, String securityCode, String uuidEnc, boolean isDebug) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) instance = new ConfigManager(context, securityCode, uuidEnc, isDebug);
            }
        }
        return instance;
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * Must be set before loadConfig runs, because loadConfig reads the host when it builds the
     * URL.
     */
    public ConfigManager setConfigHost(Context context, String configHost) {
        this.configHost = configHost;
        return this;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    /** Whether the encrypted UUID goes with each call. */
    public ConfigManager setSecurityCodeEnc(boolean isSecurityCodeEnc) {
        this.isSecurityCodeEnc = isSecurityCodeEnc;
        return this;
    }

    /**
     * Replaces the value sent as "uuid-enc"; whether it is sent at all is still governed by the
     * boolean overload.
     */
    public ConfigManager setSecurityCodeEnc(String uuidEnc) {
        this.uuidEnc = uuidEnc;
        return this;
    }

    /**
     * Persisted, and getData checks it again on every call.
     */
    public ConfigManager setEnableStatistics(boolean isEnable) {
        ConfigPreferences.setEnableStatistics(context, isEnable);
        return this;
    }

    public boolean isEnableStatistics() {
        return ConfigPreferences.isEnableStatistics(context);
    }

    public boolean isEnableDebugMode() {
        return isDebug;
    }

    public boolean isEnabledStatsLog() {
        return isDebug;
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public boolean isConfigLoaded() {
        return isConfigLoaded;
    }

    /**
     * A non-empty system property wins; otherwise the host given to setConfigHost is used.
     */
    private String getConfigHost() {
        String host = System.getProperty(CONFIG_HOST_PROPERTY);
        return TextUtils.isEmpty(host) ? configHost : host;
    }

    /** Fetches the config; on success the host keys resolve and the network listeners are told. */
    public void loadConfig() {
        // The check and the flag set share one lock, so two calls racing from different threads
        // start only one request, and a call made after success returns at once.
        synchronized (this) {
            if (isConfigLoading || isConfigLoaded) return;
            isConfigLoading = true;
        }
        Map<String, String> params = new HashMap<>();
        params.put("application_id", context.getPackageName());
        request(TYPE_POST, getConfigHost() + CONFIG_ENDPOINT, params, (isSuccess, response) -> {
            try {
                // A failed call or an unparsable reply leaves isConfigLoaded false, so a later
                // call tries again.
                if (isSuccess) onConfigLoaded(new JSONObject(response));
                else Logger.d("loadConfig failed: " + response);
            } catch (Exception e) {
                Logger.d("loadConfig: bad config " + e);
            }
            // Cleared inside onComplete, which request runs before onRetry, so a retry through
            // this::loadConfig passes the guard and sends the request again.
            synchronized (this) {
                isConfigLoading = false;
            }
        }, this::loadConfig);
    }

    /**
     * Runs on the main thread. Keys in the reply are added or overwritten, and keys missing from
     * it keep their old value. Example: hosts {"main": B} makes getData with key "main" and
     * endpoint "x" call B + "x".
     */
    private void onConfigLoaded(JSONObject config) {
        JSONObject hostMap = config.optJSONObject("hosts");
        // A reply with no "hosts" object gives a null iterator, so the loop body never runs, but
        // the config is still marked as loaded.
        for (Iterator<String> keys = hostMap != null ? hostMap.keys() : null; keys != null && keys.hasNext(); ) {
            String key = keys.next();
            hosts.put(key, hostMap.optString(key));
        }
        JSONObject adsMetadata = config.optJSONObject("ads_metadata");
        // Stored only if registerAdsMetadata ran before the reply arrived, in the preference file
        // named after the package plus ".ads.sdk".
        if (isAdsMetadataRegistered && adsMetadata != null) {
            context.getSharedPreferences(context.getPackageName() + ".ads.sdk", Context.MODE_PRIVATE)
                    .edit().putString("ads_metadata", adsMetadata.toString()).apply();
        }
        // Set only after every host is stored and before listeners are notified, so a listener
        // that calls getData finds its host.
        isConfigLoaded = true;
        networkMonitor.notifyListeners();
    }

    /** The ads metadata that a loaded config carries goes to the ads library's settings. */
    public void registerAdsMetadata() {
        isAdsMetadataRegistered = true;
    }

    /** The base URL of the host key; null, with the callback told why, when there is none. */
    private String hostOf(String hostKey, OnNetworkCall callback) {
        // An empty value counts as no host.
        String host = hosts.get(hostKey);
        if (!TextUtils.isEmpty(host)) return host;
        // Posted rather than called directly, so the callback runs on the main thread after
        // getData has returned. Before the config loads, every key gets "Config not loaded".
        mainHandler.post(() -> callback.onComplete(false, isConfigLoaded ? "Unknown host key " + hostKey : "Config not loaded"));
        return null;
    }

    public void getData(int type, String hostKey, String endpoint, Map<String, String> params, OnNetworkCall callback) {
        String host = hostOf(hostKey, callback);
        if (host == null) return;
        // A copy, so the statistics entry never lands in the caller's map. The retry lambda passes
        // the original params, so the statistics are read afresh on each retry.
        Map<String, String> allParams = params != null ? new HashMap<>(params) : new HashMap<>();
        // Example: with a breadcrumb set and statistics on, {id: 5} is sent as {id: 5, statistics:
        // breadcrumb}; an empty breadcrumb or statistics off sends {id: 5} alone.
        if (!TextUtils.isEmpty(appLevelStats) && isEnableStatistics()) allParams.put("statistics", appLevelStats);
        request(type, host + endpoint, allParams, callback, () -> getData(type, hostKey, endpoint, params, callback));
    }

    /** A multipart POST: the parameters and the name as form parts, with the file part when there is one. */
    public void getData(int type, String hostKey, String endpoint, Map<String, String> params, RequestBody name, MultipartBody.Part file, OnNetworkCall callback) {
        String host = hostOf(hostKey, callback);
        if (host == null) return;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // When a name body is given, a "name" entry in params is skipped so the form does not
            // carry two "name" parts; null values are sent as "".
            if (name == null || !"name".equals(entry.getKey())) body.addFormDataPart(entry.getKey(), entry.getValue() != null ? entry.getValue() : "");
        }
        // With a null file name this part is a plain form field, not a file.
        if (name != null) body.addFormDataPart("name", null, name);
        if (file != null) body.addPart(file);
        Request.Builder request = new Request.Builder().url(host + endpoint).post(body.build())
                .header("security-code", securityCode != null ? securityCode : "");
        if (isSecurityCodeEnc && uuidEnc != null) request.header("uuid-enc", uuidEnc);
        executor.execute(() -> {
            // A new client is built for each call; the try-with-resources block closes the
            // response and its body.
            try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
                String reply = response.body() != null ? response.body().string() : "";
                // A non-2xx reply arrives here with isSuccess false and the reply text, and it
                // gets no retry.
                mainHandler.post(() -> callback.onComplete(response.isSuccessful(), reply));
            } catch (IOException e) {
                mainHandler.post(() -> {
                    callback.onComplete(false, e.getMessage());
                    // Only transport failures reach here, so each of them offers a retry of the
                    // same multipart call.
                    callback.onRetry(() -> getData(type, hostKey, endpoint, params, name, file, callback), e);
                });
            }
        });
    }

    private void request(int type, String url, Map<String, String> params, OnNetworkCall callback, NetworkListener.Retry retry) {
        executor.execute(() -> {
            try {
                // Blocks the pool thread until the reply is read or a timeout fires.
                String response = http(type, url, params);
                mainHandler.post(() -> callback.onComplete(true, response));
            } catch (IOException e) {
                Logger.d(url + " : " + e);
                mainHandler.post(() -> {
                    callback.onComplete(false, e.getMessage());
                    // An HTTP error status is a real answer from the server, so only
                    // connection-level failures offer a retry.
                    if (!(e instanceof HttpStatusException)) callback.onRetry(retry, e);
                });
            }
        });
    }

    /**
     * Example: params {q: "a b", n: "2"} give the query "q=a+b&n=2", because URLEncoder turns a
     * space into "+"; the pair order follows the map's iteration.
     */
    private String http(int type, String url, Map<String, String> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) query.append('&');
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() != null ? entry.getValue() : "", "UTF-8"));
        }
        boolean isPost = type == TYPE_POST;
        // A GET puts a non-empty query after "?"; a POST, or a GET with no parameters, keeps the
        // bare URL.
        HttpURLConnection connection = (HttpURLConnection) new URL(isPost || query.length() == 0 ? url : url + "?" + query).openConnection();
        try {
            // Fails after 15 s without a connection or 30 s without data.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("security-code", securityCode != null ? securityCode : "");
            if (isSecurityCodeEnc && uuidEnc != null) connection.setRequestProperty("uuid-enc", uuidEnc);
            // A POST sends the same encoded query as its form body.
            if (isPost) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            // A status of 400 or above has its body on the error stream, which can be null, hence
            // the check below.
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream input = in) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = input.read(buffer)) > 0; ) body.write(buffer, 0, n);
                }
            }
            // Example: a 404 with body "missing" throws "HTTP 404 missing", which request reports
            // without a retry.
            if (code / 100 != 2) throw new HttpStatusException("HTTP " + code + " " + body.toString("UTF-8"));
            return body.toString("UTF-8");
        } finally {
            // Runs whether the call returns or throws, so the connection is always released.
            connection.disconnect();
        }
    }

    /** The breadcrumb of the current screen, sent with each call while statistics are on. */
    public void setAppLevelStats(String appLevelStats) {
        // Added only by getData, and only while statistics are on; loadConfig goes straight to
        // request, so it never sends the breadcrumb.
        this.appLevelStats = appLevelStats;
    }

    /**
     * After this, getData stops adding the statistics parameter until a new breadcrumb is set.
     */
    public void clearAppLevelStatsBuffer() {
        appLevelStats = null;
    }

    /** The network limits that Remote Config handed over; reread from the settings when asked. */
    public NetworkLimitProperty getNetworkLimitProperty(boolean isRefresh) {
        // Parsed once and cached. Passing true rereads the stored JSON; an unset key reads as an
        // empty string.
        if (isRefresh || networkLimitProperty == null) {
            try {
                networkLimitProperty = gson.fromJson(ConfigPreferences.getString(context, "network_rate_limit"), NetworkLimitProperty.class);
            } catch (RuntimeException e) {
                Logger.d("network_rate_limit: " + e);
            }
        }
        return networkLimitProperty;
    }
}
