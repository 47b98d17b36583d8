/*
 * Central ad coordinator kept as a process-wide singleton. Construction stores itself as the
 * instance and loads the remote ad configuration. Only when that configuration reports completion
 * does it initialize the Mobile Ads SDK and create the interstitial, native and optional app-open
 * managers, so the interstitial and native managers stay null until then. Test mode swaps the
 * stored unit ids for the configuration's test ids. It also holds the screen counter used by
 * counting activities, the interstitial retry limit, and tagged callbacks notified when native ads
 * are cached.
 */
package com.midanix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.midanix.nativead.NativeAdManager;
import com.midanix.util.AdsCallBack;
import com.midanix.util.AdsMetadataUtil;
import com.midanix.util.AdsPreferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdsManager implements RemoteAdConfig.OnConfigCompleteListener {

    private Context context;
    private RemoteAdConfig config;
    private BannerAdManager bannerLoader;
    private InterstitialAdManager interstitialManager;
    private NativeAdManager nativeAdManager;
    /**
     * Last constructed manager; getInstance returns null until a constructor has run, which is why
     * callers check it.
     */
    private static AdsManager instance;
    private static AdsMetadataUtil metadataUtil;
    private boolean bannerEnabled = true;
    private boolean testMode = false;
    /**
     * Incremented for each created AdCountingActivity, and reset to 0 when a back press finds it
     * at or above maxCount (8).
     */
    private int counter = 0;
    private int maxCount = 8;
    /**
     * Maximum number of immediate reloads InterstitialAdManager makes after consecutive failed
     * loads.
     */
    private int retryLimit=3;

    public int getRetryLimit() {
        return retryLimit;
    }

    public InterstitialAdManager getInterstitialManager() {
        return interstitialManager;
    }

    /**
     * Tagged callbacks; adding under an existing tag replaces the earlier callback.
     */
    private HashMap<String, AdsCallBack> callbacks = new HashMap<>();
    private String appKey;
    private boolean initialized = true;
    private boolean nativeEnabled = true;
    private AppOpenManager appOpenManager;
    private boolean appOpenEnabled = true;
    private Application application;
    private boolean interstitialEnabled = true;

    public AdsManager(Context context, boolean testMode, String key) {
        this.testMode = testMode;
        init(context, key);
    }



    private void configureTestDevices() {
        List<String> testDeviceIds = Arrays.asList(
                "5E254AC1CF02E640413645E46C8A1A64",
                "2C374DC7F25FC3474B235578C446D36F",
                "A3B72905D6C2F896FBDB8A01F186A77D",
                "E669E5355919702FEA2860542288BC0B",
                "B3EEABB8EE11C2BE770B684D95219ECB");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();

        MobileAds.setRequestConfiguration(configuration);
    }

    /**
     * Plain request with no extras, used for every interstitial load.
     */
    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder()
                .build();
    }

    public static synchronized  AdsMetadataUtil getMetadataUtil(){
        if(metadataUtil == null)
            metadataUtil = AdsMetadataUtil.getInstance();

        return metadataUtil;
    }

    public static AdsManager getInstance(){
        return instance;
    }

    private void refreshConfig(){

        // Reloads only when isFirstLoad() reports false; otherwise the configuration is left as
        // is.
        if(!config.isFirstLoad())
            config.load();
    }

    private void init(Context context, String key) {

        // Published before configuration loading starts, so the getInstance check in initAdMob,
        // reached from the completion callback, sees this manager.
        instance = this;
        this.context = context;
        // Read once here; later setAdsEnabled calls don't change whether loadBanner loads banners.
        this.bannerEnabled = isAdsEnabled(context);

        if(context instanceof Application)
            application = (Application) context;

        this.appKey = key;

        config = new RemoteAdConfig(context, this, appKey);
        // This manager is the completion listener; onConfigComplete then runs initAdMob.
        config.load();
        bannerLoader = new BannerAdManager();
    }

    private void initAdMob(){
        MobileAds.initialize(context, status -> logAdapterLatencies(status));
        interstitialManager = new InterstitialAdManager(context, testMode ?
                config.getTestInterstitialId() :
                config.getStoredInterstitialId()
        );
        nativeAdManager = NativeAdManager.init(context, testMode ? config.getTestNativeVideoId() : config.getStoredNativeId());

        // The app-open manager is created only when a stored app-open id exists, the context was
        // an Application and ads are enabled; otherwise appOpenManager stays null.
        if(!TextUtils.isEmpty(config.getStoredAppOpenId()) &&
                application != null &&
                AdsManager.getInstance() != null &&
                AdsManager.getInstance().isAdsEnabled(context))
            appOpenManager =
                    new AppOpenManager(application, testMode ? config.getTestAppOpenId() : config.getStoredAppOpenId());

        configureTestDevices();
    }

    static boolean isEmptyString(String value){
        return value == null || TextUtils.isEmpty(value);
    }


    private static void logAdapterLatencies(InitializationStatus status) {
        Map<String, AdapterStatus> map = status.getAdapterStatusMap();
        // Logs one line per adapter with its name, latency and description.
        for (String adapter : map.keySet()) {
            AdapterStatus adapterStatus = map.get(adapter);
            Log.d("AdsSdk", String.format("Adapter name: %s,  " +
                            "Latency: %d , "
                            + adapterStatus.getDescription(),
                    adapter, adapterStatus.getLatency()));
        }
    }

    public static boolean isAdsEnabled(Context context){
        return AdsPreferences.isAdsEnabled(context);
    }

    public static void setAdsMetadata(Context context, String value){
        AdsPreferences.setAdsAdsMetadata(context, value);
        // Runs after the write, so the cached metadata helper is re-initialized once the new value
        // is stored.
        getMetadataUtil().reInit();
    }

    public static void setAdsEnabled(Context context, boolean value){
        AdsPreferences.setAdsEnabled(context, value);
    }

    @Override
    public void onConfigComplete() {
        initAdMob();
    }

    public Context getContext() {
        return context;
    }

    @Deprecated
    public int getMaxCountLegacy() {
        return maxCount;
    }
    public int getCounter() {
        return counter;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isFbAdsEnabled(Context context) {
        return AdsPreferences.isAdsEnabledFB(context);
    }

    public void notifyNativeCache() {
        if(callbacks != null && callbacks.size() > 0) {
            // Keys are copied to an array first so the loop doesn't walk the live key set; tags
            // mapped to null are skipped.
            String[] keys = callbacks.keySet().toArray(
                    new String[callbacks.keySet().size()]);

            if(keys != null && keys.length > 0) {
                for (int i = 0; i < keys.length; i++) {
                    String key = keys[i];
                    if(callbacks.get(key) != null)
                        callbacks.get(key).onNativeAdsCache();
                }
            }
        }
    }

    public void removeCallback(String key) {
        callbacks.remove(key);
    }

    public void loadBanner(RelativeLayout adView, Activity activity, String event) {
        refreshConfig();

        // Uses the banner flag captured at construction; in test mode the configuration's test
        // banner id is used.
        if(bannerEnabled)
            bannerLoader.loadBanner(adView, testMode ?
                    config.getTestBannerId() :
                    config.getStoredBannerId(),
                    bannerLoader.getAdSize(activity), context, event);
    }

    public void addCallback(String tag, AdsCallBack callback) {
        callbacks.put(tag, callback);
    }

    /**
     * Returns this so that calls can be chained.
     */
    public AdsManager setCounter(int counter) {
        this.counter = counter;
        return this;
    }
}
