/*
 * Keeps one connectivity broadcast receiver per registered activity and a table of listeners keyed
 * by integer id. A connectivity broadcast, or a direct call to notifyListeners, reads the current
 * connection and the config manager's loaded flag and passes both to each listener, in the order
 * their ids were first added. The receiver map holds each activity until unregister is called for
 * it, so every register needs a matching unregister.
 */
package com.config.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.config.config.ConfigManager;
import com.config.util.ConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Watches the connection while registered screens are alive and tells the listeners, keyed by an
 * id, the config and connection state on each change and when the config loads.
 */
public class NetworkMonitor {

    private final ConfigManager configManager;
    private final Context context;
    /**
     * Insertion-ordered, so listeners are told in the order their ids were first put; putting an
     * existing id again swaps the listener but keeps its place.
     */
    private final Map<Integer, ConnectivityListener> listeners = new LinkedHashMap<>();
    private final Map<Activity, BroadcastReceiver> receivers = new HashMap<>();

    public NetworkMonitor(Context context, ConfigManager configManager) {
        // The application context outlives any one screen, so storing it here does not hold on to
        // the activity that built the monitor.
        this.context = context.getApplicationContext();
        this.configManager = configManager;
    }

    @SuppressWarnings("deprecation")
    public void register(Activity activity) {
        // A null activity, or one that already has a receiver, is ignored, so calling this from
        // every onStart adds only one receiver per activity.
        if (activity == null || receivers.containsKey(activity)) return;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                notifyListeners();
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        receivers.put(activity, receiver);
    }

    public void unregister(Activity activity) {
        // Removing first means an activity that was never registered, or is unregistered twice,
        // reaches no unregisterReceiver call.
        BroadcastReceiver receiver = receivers.remove(activity);
        if (receiver != null) activity.unregisterReceiver(receiver);
    }

    public synchronized void setConnectivityListener(int id, ConnectivityListener listener) {
        listeners.put(id, listener);
    }

    public synchronized void removeConnectivityListener(int id) {
        listeners.remove(id);
    }

    /** A listener may remove itself while it is told. */
    public void notifyListeners() {
        // The connection is read once for the whole round, while the loaded flag is read again for
        // each listener.
        boolean isConnected = ConfigUtil.isConnected(context);
        ArrayList<ConnectivityListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners.values());
        }
        for (ConnectivityListener listener : copy) {
            listener.onNetworkStateChanged(configManager.isConfigLoaded(), isConnected);
        }
    }
}
