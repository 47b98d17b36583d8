package g3;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import e3.StatisticsModel;

/**
 * JSON form of a StatisticsModel, as kept in the preferences and sent to the server.
 */
public class StatisticsSerializer {

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static String toJson(StatisticsModel model) {
        return model == null ? null : GSON.toJson(model);
    }

    /** Null for null, empty or unparsable text. */
    public static StatisticsModel fromJson(String json) {
        // JsonSyntaxException is a RuntimeException, so bad text gives null instead of a crash.
        try {
            return GSON.fromJson(json, StatisticsModel.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static StatisticsModel parse(String json) {
        return fromJson(json);
    }
}
