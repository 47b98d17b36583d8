/*
 * Tests ConfigManager against the local BackendServer. Loading the config notifies connectivity
 * listeners, host keys in getData resolve to server endpoints, and statistics posts reach the
 * server. Calls that cannot resolve, or that the server rejects, must reach the callback as
 * failures. The static helpers newConfigManager, loadedConfigManager and awaitMain are also used
 * by other test classes.
 */
package com.config.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Each test starts a new server and stops it afterwards, and clears the host property so it does
 * not carry over to later tests in the same JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigManagerTest {

    private BackendServer server;
    private ConfigManager configManager;

    /** A fresh ConfigManager (as MyApplication builds it) pointed at the backend stand-in by the setting. */
    public static ConfigManager newConfigManager(BackendServer server) throws Exception {
        // The host property is set before the manager is built.
        System.setProperty(ConfigManager.CONFIG_HOST_PROPERTY, server.getUrl());
        java.lang.reflect.Field instance = ConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the singleton makes getInstance build a new manager, so no host or loaded state
        // carries over from earlier tests.
        instance.set(null, null);
        return ConfigManager.getInstance(RuntimeEnvironment.getApplication(), "sha", "enc", false)
                .setConfigHost(RuntimeEnvironment.getApplication(), "https://www.config-server.example:8081/")
                .setSecurityCodeEnc(true);
    }

    public static ConfigManager loadedConfigManager(BackendServer server) throws Exception {
        ConfigManager manager = newConfigManager(server);
        manager.loadConfig();
        // loadConfig returns before the config arrives, so the helper waits until isConfigLoaded
        // holds.
        awaitMain(manager::isConfigLoaded);
        return manager;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void awaitMain(Callable<Boolean> condition) throws Exception {
        // Checks the condition before each pass, for up to 1000 passes of 10 ms, about 10 seconds.
        // The final assert fails with "timed out" if it still does not hold.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ConfigManager.CONFIG_HOST_PROPERTY);
    }

    @Test
    public void configLoadTellsListenersAndResolvesHostKeys() throws Exception {
        configManager = newConfigManager(server);
        List<String> told = new ArrayList<>();
        // The listener registered as 1 records "loaded,connected". One load must notify it exactly
        // once, with both true.
        configManager.getNetworkMonitor().setConnectivityListener(1, (loaded, connected) -> told.add(loaded + "," + connected));
        configManager.loadConfig();
        awaitMain(configManager::isConfigLoaded);
        assertEquals(Collections.singletonList("true,true"), told);

        // The statistics body is JSON encoded with Base64.DEFAULT and holds two entries, so the
        // server's count is expected to be 2.
        String payload = Base64.encodeToString("{\"pdf_stats_bulk\":{\"page\":1,\"data\":[{\"id\":5},{\"id\":6}]}}".getBytes("UTF-8"), Base64.DEFAULT);
        List<String> replies = new ArrayList<>();
        configManager.getData(1, "host_stats_view", "sync-multi-view-stats",
                Collections.singletonMap("id", payload), (ok, json) -> replies.add(ok + " " + json));
        awaitMain(() -> !replies.isEmpty());
        assertTrue(replies.get(0), replies.get(0).startsWith("true "));
        // substring(5) skips the five characters of "true " before the JSON is parsed.
        assertEquals(2, new JSONObject(replies.get(0).substring(5)).getInt("count"));
        // Both entries arrive in one request, so the server records one batch.
        assertEquals(1, server.receivedStats.size());
    }

    @Test
    public void failedCallsReachTheCallbackAsFailures() throws Exception {
        List<Boolean> results = new ArrayList<>();
        configManager = newConfigManager(server);
        // before the config has loaded, host keys do not resolve
        configManager.getData(0, "translater_host", "get-content-by-id", Collections.singletonMap("id", "1"), (ok, json) -> results.add(ok));
        // The first failure comes from the manager whose config has not loaded yet.
        awaitMain(() -> results.size() == 1);

        configManager = loadedConfigManager(server);
        // an endpoint the server does not have (404), and a bad statistics payload (400)
        configManager.getData(0, "translater_host", "no-such-endpoint", Collections.emptyMap(), (ok, json) -> results.add(ok));
        // "%%%" is not valid Base64, so the server rejects the statistics payload and records
        // nothing.
        configManager.getData(1, "host_stats_view", "sync-multi-view-stats", Collections.singletonMap("id", "%%%"), (ok, json) -> results.add(ok));
        awaitMain(() -> results.size() == 3);
        // All three calls fail: the one before loading, the unknown endpoint and the bad payload.
        // No statistics are stored.
        assertEquals(java.util.Arrays.asList(false, false, false), results);
        assertFalse(server.receivedStats.size() > 0);
    }
}
