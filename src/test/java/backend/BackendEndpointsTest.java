package backend;

import static com.config.config.ConfigManagerTest.awaitMain;
import static com.config.config.ConfigManagerTest.loadedConfigManager;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.BookItem;
import model.ClassItem;
import model.DailyUpdate;

/** The backend stand-in's content endpoints, called through the app's ConfigManager and read with the app's models. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendEndpointsTest {

    private BackendServer server;
    private ConfigManager configManager;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        configManager = loadedConfigManager(server);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ConfigManager.CONFIG_HOST_PROPERTY);
    }

    private JSONObject call(int type, String hostKey, String endpoint, String... params) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
        List<String> replies = new ArrayList<>();
        configManager.getData(type, hostKey, endpoint, map, (ok, json) -> replies.add(ok ? json : null));
        awaitMain(() -> !replies.isEmpty());
        return new JSONObject(replies.get(0));
    }

    private static <T> List<T> data(JSONObject reply, TypeToken<List<T>> type) {
        return ConfigManager.getGson().fromJson(reply.optString("data"), type.getType());
    }

    private static List<Integer> dailyUpdateIds(JSONObject reply) {
        List<Integer> ids = new ArrayList<>();
        for (DailyUpdate update : data(reply, new TypeToken<List<DailyUpdate>>() {})) ids.add(update.getId());
        return ids;
    }

    @Test
    public void contentEndpointsComputeFromTheData() throws Exception {
        List<ClassItem> classes = data(call(0, "translater_host", "get-subcategories-tree-v3", "id", "30375", "children_level", "1"),
                new TypeToken<List<ClassItem>>() {});
        assertEquals("Class I", classes.get(0).getTitle());
        assertEquals(6224, classes.get(1).getId());
        assertEquals(3, classes.size());

        // a subject with sub-subjects has status 0, one with books status 1
        List<BookItem> subjects = data(call(0, "translater_host", "get-sub-cats-titles-with-ids", "id", "6224"),
                new TypeToken<List<BookItem>>() {});
        assertEquals(1, subjects.get(0).getItemType());
        assertEquals(0, subjects.get(2).getItemType());

        // daily updates: newest first, paged by the last id held, the last page shorter than limit_count
        JSONObject first = call(0, "translater_host", "get-ncrt-daily-updates-v4", "ids", "27065", "max_content_id", "0");
        assertEquals(5, first.getInt("limit_count"));
        assertEquals(Arrays.asList(9112, 9111, 9110, 9109, 9108), dailyUpdateIds(first));
        assertEquals(Arrays.asList(9102, 9101, 5001), dailyUpdateIds(call(0, "translater_host", "get-ncrt-daily-updates-v4", "ids", "27065", "max_content_id", "9103")));
        assertEquals(Arrays.asList(9111, 9108, 9105, 9102, 5001), dailyUpdateIds(call(0, "translater_host", "get-ncrt-daily-updates-v4", "ids", "27066", "max_content_id", "0")));
    }
}
