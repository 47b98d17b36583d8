/*
 * Decides when to upload the app statistics kept by a StatsDataListener, as a process-wide
 * singleton. Connectivity changes and onEventUpdate both pass through checks on data availability
 * and a five-minute interval. Then syncStatsDataOnServer reads the data on a background task, and
 * onSyncResult sends it through ConfigManager.getData. StatisticsCallback returns the outcome to
 * onSendResult, which resets the timer and either clears the stored data or counts a failure.
 * sessionSynced, lastSyncTime and the failure fields are the state these paths share.
 */
package statistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.network.ConnectivityListener;
import com.config.util.ConfigCallback;
import com.config.util.ConfigUtil;
import com.config.util.EncryptData;
import com.config.util.Logger;
import com.helper.task.TaskRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class StatisticsManager implements ConnectivityListener {

    private final ConfigCallback.StatsDataListener listener;
    final String TAG = "AppStatistics";
    /**
     * False until the first sync attempt, letting the first loaded-and-connected event sync
     * without waiting for the interval.
     */
    private boolean sessionSynced = false;
    /**
     * Zero means no interval is running; set to the attempt time on each sync and reset to zero
     * when a send result arrives.
     */
    private long lastSyncTime = 0;
    /**
     * 300,000 ms; isValidTimeDiff passes only when strictly more than this has elapsed.
     */
    final long SYNC_INTERVAL = 5 * 60 * 1000L;
    private int networkFailCount = 0;
    /**
     * Once false, sendDataOnServer discards data instead of sending, and nothing in this class
     * sets it back to true.
     */
    private boolean networkCallEnabled = true;

    /**
     * The singleton keeps the first context passed in for as long as the instance lives.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile StatisticsManager instance;
    private final Context context;
    private Handler handler;

    private StatisticsManager(Context context, ConfigCallback.StatsDataListener listener) {
        this.context = context;
        this.listener = listener;
        log("StatsNetworkManager", "constructor");
        // Registration with the network monitor happens only if ConfigManager exists at
        // construction.
        if (ConfigManager.getInstance() != null)
            ConfigManager.getInstance().getNetworkMonitor().setConnectivityListener(this.hashCode(), this);
    }

    private void clearAllData() {
        log("clearAllData", "called");
        sessionSynced = true;
        networkFailCount = 0;
        listener.clear();
    }

    public static StatisticsManager getInstance(Context context, ConfigCallback.StatsDataListener listener) {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    // Arguments from later calls are ignored once the instance exists.
                    instance = new StatisticsManager(context, listener);
                }
            }
        }
        return instance;
    }

    private void invalidateStatsData() {
        log("invalidateStatsData", "called");
        // Trace: the first three failures raise the count from 0 to 3. The fourth failure finds 3,
        // drops the stored data and disables further network calls. A success in between resets
        // the count through clearAllData.
        if (networkFailCount == 3) {
            log("invalidateStatsData", "clearAllData");
            listener.clear();
            networkCallEnabled = false;
        } else {
            log("invalidateStatsData", "networkFailCount:" + networkFailCount);
            networkFailCount++;
        }
    }

    private boolean isValidData() {
        log("isValidData", "called");
        boolean isValid = listener.isDataAvailable();
        log("isValidData", "isDataAvailable : " + isValid);
        return isValid;
    }

    private boolean isValidTimeDiff() {
        log("isValidTimeDiff", "called");
        long currentTime = System.currentTimeMillis();
        // This check has a side effect: with no interval running it starts one and returns false,
        // so a check right after a reset never passes. Example: lastSyncTime 1,000,000 and now
        // 1,300,001 gives 300,001, which passes; now 1,300,000 gives exactly 300,000, which does
        // not.
        if (lastSyncTime > 0) {
            long timeDifferent = currentTime - lastSyncTime;
            log("isValidTimeDiff", "time diff : " + timeDifferent);
            log("isValidTimeDiff", "return " + (timeDifferent > SYNC_INTERVAL));
            return timeDifferent > SYNC_INTERVAL;
        }
        lastSyncTime = currentTime; // Consider it as current sync attempt
        log("isValidTimeDiff", "return false");
        return false;
    }


    void onSendResult(boolean isSuccess, String logMsg) {
        log("sendDataOnServer stats", "status : " + isSuccess);
        // With the timer cleared, the next time check only restarts the interval, so another sync
        // needs a later event more than five minutes after that.
        lastSyncTime = 0;
        if (isSuccess) {
            clearAllData();
        } else {
            invalidateStatsData();
        }
    }

    private String readStatsData() throws Exception {
        return listener.getFinalStatsData();
    }

    private void onSyncResult(String statsData) {
        log("syncStatsDataOnServer", "result : " + statsData);
        // With nothing to send, no request is made. lastSyncTime keeps the attempt time, so the
        // next attempt waits out the interval.
        if (!TextUtils.isEmpty(statsData)) {
            sendDataOnServer(statsData);
        }
    }

    private void log(String tag, String msg) {
        if (ConfigManager.getInstance() != null && ConfigManager.getInstance().isDebug)
            Log.d(TAG, tag + " : " + msg);
    }


    private void scheduleOfflineLog() {
        try {
            // Runs only when all four debug and statistics flags are on; a missing ConfigManager
            // ends in the catch below.
            if (ConfigManager.getInstance().isEnableDebugMode() && ConfigManager.getInstance().isEnabledStatsLog()
                    && ConfigManager.getInstance().isEnableStatistics()
                    && ConfigPreferences.isEnableStatsInUpcomingActivities(context)) {
                // The Handler binds to the Looper of the thread that first reaches here, and that
                // thread runs the delayed task.
                if (handler == null) handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Run in background thread
                        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws Exception {
                                // The stored data is read on a background task and logged decoded,
                                // or replaced by a placeholder message when absent.
                                String finalStatsData = listener.getFinalStatsData();
                                Logger.stats("Offline stats", finalStatsData != null ? EncryptData.decode(finalStatsData) : "Previous levels not exists.");
                                return true;
                            }
                        });
                    }
                }, 1500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendData() {
        log("sendData", "called");
        if (isValidData()) {
            syncStatsDataOnServer();
        }
    }

    private void sendDataOnServer(String statsData) {
        log("sendDataOnServer stats", "called");

        // While offline but enabled, the data is kept for a later try; once disabled, it is
        // dropped whatever the connectivity.
        if (ConfigUtil.isConnected(context) && networkCallEnabled) {
            Map<String, String> params = new HashMap<>();
            params.put("id", statsData);
            if (ConfigManager.getInstance() != null) {
                // The callback feeds the request's outcome back to onSendResult.
                ConfigManager.getInstance().getData(1, "host_stats_view", "sync-multi-view-stats", params, new StatisticsCallback(this));
            }
        } else if (!networkCallEnabled) {
            log("sendDataOnServer", "isNetworkCall : " + networkCallEnabled);
            log("sendDataOnServer", "clearAllData");
            listener.clear();
        }

    }

    public void onEventUpdate() {
        log("onEventUpdate", "called");
        scheduleOfflineLog();
        // Short-circuit order matters here. isValidTimeDiff can start the interval, so it runs
        // only when statistics are enabled, and data availability is checked only after the
        // interval passes.
        if (ConfigPreferences.isEnableStatistics(context) && isValidTimeDiff() && isValidData() && ConfigUtil.isConnected(context)) {
            syncStatsDataOnServer();
        }
    }

    @Override
    public void onNetworkStateChanged(boolean isLoaded, boolean isConnected) {
        log("onNetworkStateChanged", "called");
        log("onNetworkStateChanged", "isSessionSync : " + sessionSynced);
        log("onNetworkStateChanged", "isConfigLoaded : " + isLoaded);
        log("onNetworkStateChanged", "isConnected : " + isConnected);

        if (isLoaded && isConnected) { // config is loaded and network is connected
            // While the session is unsynced, the time check is skipped, so its side effect never
            // runs.
            if (!sessionSynced || isValidTimeDiff()) { // session is new then sync attempt otherwise time difference is > SYNC_INTERVAL.
                sendData();
            }
        }
    }

    /**
     * Marks the attempt, then reads the data on a background task and hands it to onSyncResult.
     */
    public void syncStatsDataOnServer() {
        log("syncStatsDataOnServer", "called");
        // Set before the async read so further connectivity events skip the initial-session path,
        // and events within SYNC_INTERVAL of this attempt start no other.
        sessionSynced = true;
        lastSyncTime = System.currentTimeMillis();
        // Run a task which will fetch current stats data
        TaskRunner.getInstance().executeAsync(
                () -> readStatsData(),
                (statsData) -> onSyncResult(statsData)
        );
    }

}
