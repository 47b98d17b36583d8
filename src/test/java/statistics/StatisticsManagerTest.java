/*
 * Tests StatisticsManager against a local BackendServer, with StoredStats as the listener it reads
 * the stored payload from and clears. One test shows that stored statistics are sent once
 * ConfigManager loads its config and are cleared after success. The other shows how failed sends
 * are counted, and that the fourth failure drops the data and stops later sends from reaching the
 * server. Each test resets the manager singleton first and clears the config host property
 * afterwards.
 */
package statistics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.config.config.ConfigManager;
import com.config.config.ConfigManagerTest;
import com.config.util.ConfigCallback;
import com.config.util.EncryptData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsManagerTest {

    private BackendServer server;

    /** Stored statistics as PdfStatsReporter hands them: one Base64 payload, cleared when sent. */
    static class StoredStats implements ConfigCallback.StatsDataListener {
        String data;
        int clears;

        StoredStats(String json) {
            data = EncryptData.encode(json);
        }

        @Override
        public void clear() {
            clears++;
            data = null;
        }

        @Override
        public boolean isDataAvailable() {
            return data != null;
        }

        @Override
        public String getFinalStatsData() {
            return data;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // Nulls StatisticsManager's static instance so that getInstance builds a new manager with
        // this test's listener.
        Field instance = StatisticsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the config host property so that no later test reads this server's address from
        // it.
        System.clearProperty(ConfigManager.CONFIG_HOST_PROPERTY);
    }

    @Test
    public void statisticsAreSentOnceTheConfigLoadsAndClearedOnSuccess() throws Exception {
        ConfigManager configManager = ConfigManagerTest.newConfigManager(server);
        StoredStats stats = new StoredStats("{\"pdf_stats_bulk\":{\"page\":1,\"data\":[{\"id\":12,\"title\":\"Physics\"}]}}");
        // The listener is registered before loadConfig, because the send is set off when the
        // config loads; the test waits for it through the clear count.
        StatisticsManager.getInstance(RuntimeEnvironment.getApplication(), stats);

        configManager.loadConfig();
        ConfigManagerTest.awaitMain(() -> stats.clears == 1);
        assertEquals(1, server.receivedStats.size());
        assertEquals(12, server.receivedStats.get(0).getAsJsonObject("pdf_stats_bulk")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void theFourthFailedSendDropsTheDataAndStopsSending() throws Exception {
        ConfigManagerTest.loadedConfigManager(server);
        // A Base64 payload of "not json" makes the server's JSON parse fail, so every send fails.
        StoredStats stats = new StoredStats("not json");
        StatisticsManager manager = StatisticsManager.getInstance(RuntimeEnvironment.getApplication(), stats);
        for (int attempt = 1; attempt <= 4; attempt++) {
            manager.syncStatsDataOnServer();
            final int sent = attempt;
            // After attempt n the fail count is min(n, 3): attempts 1 to 3 give 1, 2 and 3, the
            // fourth stays at 3, and that fourth attempt must also clear the data once.
            ConfigManagerTest.awaitMain(() -> field(manager, "networkFailCount") == Math.min(sent, 3) && (sent < 4 || stats.clears == 1));
        }
        assertEquals(1, stats.clears);

        // Valid data is stored after the drop. The next sync only clears it, so clears reaches 2
        // while the server receives nothing.
        stats.data = EncryptData.encode("{}");
        manager.syncStatsDataOnServer();
        ConfigManagerTest.awaitMain(() -> stats.clears == 2);
        assertEquals(0, server.receivedStats.size());
    }

    /**
     * Reads a private int field of the object by reflection.
     */
    private static int field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(object);
    }
}
