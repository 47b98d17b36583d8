/*
 * Application singleton that starts app-wide services and lazily creates shared objects: the
 * database repository, config manager, ad manager and version checker. onCreate sets the static
 * instance, subscribes to a messaging topic, starts push notifications, sets the PDF-open helper,
 * clears stored home ranking once per key, and tracks the resumed activity. initLibs wires up the
 * PDF library and remote config, whose load callback passes the encrypted id to the PDF downloader
 * and the config manager and retries setupConfig. It also builds the statistics manager, which
 * refreshStats pokes. It also holds notification listeners, saves notification records in the
 * background, and fills a static theme palette.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.database.NcertDatabaseHelper;
import app.feature.AppUpdateManager;
import app.helper.HelperProvider;

import com.midanix.AdsManager;
import com.norlevan.interfaces.RemoteCallback;
import com.norlevan.interfaces.VersionCallback;
import com.config.config.ConfigManager;
import com.config.network.ConnectivityListener;
import com.config.util.ConfigCallback;
import com.config.util.CryptoUtil;
import com.config.util.RemoteConfigCallbacks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.helper.application.ActivityLifecycleObserver;
import com.helper.application.BaseApplication;
import com.helper.callback.ActivityLifecycleListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.Logger;
import com.onesignal.OneSignal;
import com.pelvivik.util.PDFCallback;

import pdf.facade.DownloadedBooksLauncher;
import pdf.stats.PdfStatsReporter;
import statistics.StatisticsManager;

import java.util.ArrayList;

import letest.ncertbooks.utils.DynamicUrlCreator;
import letest.ncertbooks.utils.OnNotificationReceived;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import maharashtra.state.board.textbooks.R;

import org.json.JSONObject;

import push.NotificationForegroundHandler;
import push.NotificationOpenedHandler;

@SuppressLint("Registered")
public class MyApplication extends BaseApplication implements ConnectivityListener {
    /**
     * Set in onCreate and cleared in onTerminate; getInstance and getAppInstance both return it
     * and give null before onCreate.
     */
    private static MyApplication instance;
    private AppUpdateManager versionChecker;
    private NcertDatabaseHelper repository;
    private StatisticsManager statsManager;
    /**
     * Public and created lazily by getConfigManager; the remote-config callback reads the field
     * directly, so it checks for null.
     */
    public ConfigManager configManager;
    private boolean appActive = true;
    private String homeListJson;
    private AdsManager adManager;
    private Activity currentActivity;
    /**
     * The four static palette fields stay 0 until applyThemeColors fills them.
     */
    public static int backgroundColor;
    public static int cardColor;
    public static int textColor;
    public static int accentColor;
    /**
     * add appends without checking, so the same listener can be added twice; the splash screen
     * empties the list.
     */
    private ArrayList<OnNotificationReceived> notificationListeners = new ArrayList<>();

    /**
     * Returns Void so it can serve as the Callable body passed to runInTransaction.
     */
    private static Void saveRecord(NcertDatabaseHelper databaseHelper, String notificationUuid, int type, JSONObject buttons) throws Exception {
        databaseHelper.markNotificationReadByUuid(notificationUuid, type, buttons);
        return null;
    }

    /**
     * Gets the repository and marks the notification inside one transaction; exceptions pass up to
     * the task runner.
     */
    private Object saveRecordTask(String notificationUuid, int type, JSONObject buttons) throws Exception {
        NcertDatabaseHelper databaseHelper = getRepository();
        databaseHelper.runInTransaction(() -> saveRecord(databaseHelper, notificationUuid, type, buttons));
        return null;
    }

    /**
     * Does nothing until initLibs has created the statistics manager.
     */
    public void refreshStats() {
        if (statsManager != null) {
            statsManager.onEventUpdate();
        }
    }

    /**
     * Null-safe chain: false before onCreate, before a config manager exists, or while the config
     * is not loaded.
     */
    public static boolean isConfigReady() {
        return getInstance() != null && getInstance().getConfigManager() != null
                && getInstance().getConfigManager().isConfigLoaded();
    }

    /**
     * One-time step per key: if the "version-1.33" flag is missing, stored home list data is
     * cleared and the flag set, so later launches skip it.
     */
    private void clearRankingOnVersionChange() {
        boolean homeRankingCleared = AppPreferences.getBoolean(this,
                "version-" + "1.33");
        if (!homeRankingCleared) {
            AppPreferences.clearHomeListDataAppPref(this);
            AppPreferences.putBoolean(this,
                    "version-" + "1.33", true);
            Logger.d(" clear Home Page Ranking.");
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static MyApplication getAppInstance() {
        return instance;
    }

    private void initOneSignal() {
        // The string resource is tried first, then manifest meta-data; if both are empty the
        // exception ends startup.
        String oneSignalId = getString(R.string.onesignal_app_id);
        if (TextUtils.isEmpty(oneSignalId)) {
            oneSignalId = getOneSignalIdFromManifest();
        }
        if (TextUtils.isEmpty(oneSignalId)) {
            throw new NullPointerException("oneSignalId is Null in String resource. Please add the one signal id for the current Flavour");
        }
        Log.e("initOneSignal", oneSignalId);
        OneSignal.initWithContext(this);
        OneSignal.setAppId(oneSignalId);
        OneSignal.setNotificationOpenedHandler(new NotificationOpenedHandler());
        OneSignal.setNotificationWillShowInForegroundHandler(new NotificationForegroundHandler());

        // Only logs the device's user id when a device state is available.
        if(OneSignal.getDeviceState() != null){
            Log.e("OneSignal","getDeviceState : "+OneSignal.getDeviceState().getUserId());
        }
    }

    public void setupConfig() {
        // Loads the config only once an encrypted id exists and it is not loaded yet; ads metadata
        // is registered on every call.
        if (!TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this))) {
            if (!getConfigManager().isConfigLoaded()) {
                getConfigManager().loadConfig();
            }
        }
        getConfigManager().registerAdsMetadata();
    }

    public void notifyNotificationListeners() {
        // Calls each non-null listener in order of adding.
        if (notificationListeners.size() > 0) {
            for (OnNotificationReceived listener : notificationListeners) {
                if (listener != null) {
                    listener.onNotificationReceived();
                }
            }
        }
    }

    public void addNotificationListener(OnNotificationReceived notificationListener) {
        notificationListeners.add(notificationListener);
    }

    public void setAppActive(boolean appActive) {
        this.appActive = appActive;
    }

    public void saveRecordAsync(String notificationUuid, int type, JSONObject buttons) {
        // Runs in the background with no result callback; failures are not reported back to the
        // caller.
        TaskRunner.getInstance().executeAsync(() -> saveRecordTask(notificationUuid, type, buttons));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed after the base context is attached.
        androidx.multidex.MultiDex.install(this);
    }

    public void clearNotificationListeners() {
        notificationListeners.clear();
    }


    @Override
    public void initLibs() {
        // The custom download directory is set before the PDF launcher is configured.
        if (SupportUtil.isCustomDirectoryPDFViewer(this))
            DownloadedBooksLauncher.setDownloadDirectory(this, SupportUtil.getCustomDirectoryPDFViewer(this));
        DownloadedBooksLauncher.getInstance()
                .setDebugEnabled(isDebugMode())
                .addStatsListener(new PDFCallback.StatsListener() {
                    @Override
                    public void onStatsUpdated() {
                        refreshStats();
                    }
                });
        // Sets the file provider and a share handler that builds a dynamic link with a progress
        // listener, then runs the integration check.
        DownloadedBooksLauncher.getInstance()
                .setFileProvider(this, getString(R.string.file_provider))
                .setDynamicShare((activity, pdfModel, chapterId, source, progress)
                        -> new DynamicUrlCreator(activity).addProgressListener(progress)
                        .sharePdf(pdfModel, chapterId, source))
                .checkIntegration(this);
        // Reads the home list asset into the cache and creates the config manager before
        // setupConfig uses it.
        getHomeListJson();
        getConfigManager();
        setupConfig();

        // When remote config loads, the encrypted id becomes available: it goes to the PDF
        // downloader and the config manager, and setupConfig is retried if the config is still not
        // loaded.
        CryptoUtil.initRemoteConfig(instance, new CryptoUtil.onRemoteConfigLoad() {
            @Override
            public void onError(Exception e) {
                RemoteConfigCallbacks.notifyLoadFailed(this, e);
            }

            @Override
            public void onRemoteConfigLoad() {
                DownloadedBooksLauncher.setHeaderAuthEnc(instance, CryptoUtil.getUuidEncrypt(instance));
                if (configManager != null) {
                    configManager.setSecurityCodeEnc(CryptoUtil.getUuidEncrypt(instance));
                    if (!configManager.isConfigLoaded()) {
                        setupConfig();
                    }
                }

            }
        });

        // The statistics manager reads and clears its data through the PDF stats reporter.
        statsManager = StatisticsManager.getInstance(instance, new ConfigCallback.StatsDataListener() {
            @Override
            public void clear() {
                PdfStatsReporter.getInstance(instance).clear();
            }

            @Override
            public String getFinalStatsData() {
                return PdfStatsReporter.getInstance(instance).getFinalStatsData();
            }

            @Override
            public boolean isDataAvailable() {
                return PdfStatsReporter.getInstance(instance).isDataAvailable();
            }
        });

    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    /**
     * Built on first use; initAdManager replaces the instance when called directly.
     */
    public AdsManager getAdManager() {
        if (adManager == null) {
            initAdManager();
        }
        return adManager;
    }

    public AppUpdateManager getVersionChecker() {
        return versionChecker;
    }

    /**
     * The activity is only used on the first call. Later calls return the existing checker, which
     * keeps the callbacks of the activity that initVersionChecker last gave it.
     */
    public AppUpdateManager getOrInitVersionChecker(Activity activity) {
        if (versionChecker == null) {
            initVersionChecker(activity);
        }
        return versionChecker;
    }

    /**
     * On first call the manager gets the encrypted id as it is then; the remote-config callback
     * updates it later.
     */
    public ConfigManager getConfigManager() {
        if (configManager == null) {
            configManager = ConfigManager
                    .getInstance(this, SupportUtil.getSecurityCode(this),
                            CryptoUtil.getUuidEncrypt(instance), false)
                    .setConfigHost(this, "https://www.config-server.example:8081/")
                    .setSecurityCodeEnc(true)
                    .setEnableStatistics(SupportUtil.isEnableStatsInCurrentFlavour(this));
        }
        return configManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the static getters work for everything called below, such as
        // getHomeListJson in initLibs.
        instance = this;
        // Subscribes to a messaging topic named by the fixed string.
        FirebaseMessaging.getInstance().subscribeToTopic("1.33");

        repository = getRepository();
        ActivityLifecycleObserver.getInstance().register(this);
        initOneSignal();
        HelperProvider.builder()
                .setListener(new Response.Helper() {
                    @Override
                    public void onOpenPdf(Activity activity, int bookId, String bookName, String urlSlug) {
                        SupportUtil.openPdfDownloadActivity(activity, bookId, bookName,
                                null, urlSlug, null, true, false, 0);
                    }
                });
        clearRankingOnVersionChange();
        // Registered under this object's hash code; of its callbacks, only onActivityResumed does
        // any work.
        addActivityLifecycleListener(
                this.hashCode(), new ActivityLifecycleListener() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        ActivityLifecycleListener.super.onActivityDestroyed(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        ActivityLifecycleListener.super.onActivityPaused(activity);
                    }

                    @Override
                    public void onActivityPostCreated(Activity activity, Bundle bundle) {
                        ActivityLifecycleListener.super.onActivityPostCreated(activity, bundle);
                    }

                    @Override
                    public void onActivityPreCreated(Activity activity, Bundle bundle) {
                        ActivityLifecycleListener.super.onActivityPreCreated(activity, bundle);
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // Keeps the last resumed activity; it is not cleared on pause or destroy.
                        currentActivity = activity;
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                        ActivityLifecycleListener.super.onActivitySaveInstanceState(activity, bundle);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        ActivityLifecycleListener.super.onActivityStarted(activity);
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        ActivityLifecycleListener.super.onActivityStopped(activity);
                    }
                }
        );
    }

    @Override
    public void onNetworkStateChanged(boolean hasInternet, boolean metered) {

    }

    @Override
    public void onTerminate() {
        instance = null;
        super.onTerminate();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Created once and reused after that.
     */
    public NcertDatabaseHelper getRepository() {
        if (repository == null)
            repository = NcertDatabaseHelper.getInstance(this);
        return repository;
    }


    /**
     * The asset is read once and cached; a null result is read again on the next call.
     */
    public String getHomeListJson() {
        if (homeListJson == null)
            homeListJson = SupportUtil.getAssets(instance,
                    "json/HomeList.json");
        return homeListJson;
    }


    public String getOneSignalIdFromManifest() {
        return SupportUtil.getManifestMetaData(this, "com.apikey.onesignal");
    }

    /**
     * Enables ads, builds a new manager and sets its counter to the manager's legacy maximum.
     */
    public void initAdManager() {
        AdsManager.setAdsEnabled(this, true);
        adManager = new AdsManager(this, false, getPackageName());
        adManager.setCounter(adManager.getMaxCountLegacy());
    }


    /**
     * Fetches only when no checker exists yet; a later activity takes the checker over from the
     * one before it. Callbacks are attached only when the activity implements those interfaces.
     */
    public void initVersionChecker(Activity activity) {
        // Example: activity A first creates the checker and fetches; a later activity B gets a new
        // checker without a fetch; A again replaces B's checker, since the checker's activity no
        // longer matches.
        boolean first = versionChecker == null;
        if (first || versionChecker.getActivity() != activity) {
            versionChecker = AppUpdateManager.create(activity, 90000028);
            if (activity instanceof VersionCallback) {
                versionChecker.addVersionCallback((VersionCallback) activity);
            }
            if (activity instanceof RemoteCallback) {
                versionChecker.addRemoteCallback(activity.hashCode(), (RemoteCallback) activity);
            }
            if (first)
                versionChecker.fetchConfig();
        }
    }


    /**
     * Fills static palette fields. In night mode, text and accent are Color.WHITE
     * (0xFFFFFFFF, opaque white).
     */
    @Deprecated
    public void applyThemeColors(Context context) {
        // Day mode uses fixed light hex colours and takes the accent from colorPrimary.
        if (AppPreferences.isDayMode(context)) {
            backgroundColor = Color.parseColor("#e6e8e8");
            cardColor = Color.parseColor("#FFFFFF");
            textColor = Color.parseColor("#292929");
            accentColor = ContextCompat.getColor(context, R.color.colorPrimary);
        } else {
            backgroundColor = Color.parseColor("#111113");
            cardColor = Color.parseColor("#212123");
            textColor = Color.WHITE;
            accentColor = Color.WHITE;
        }
    }


    /**
     * Reruns config setup and replaces the ad manager with a new one.
     */
    public void reinitialize() {
        setupConfig();
        initAdManager();
    }


    public boolean isAppActive() {
        return appActive;
    }

}
