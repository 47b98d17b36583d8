package statsbase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The common head of a statistics payload sent to the server: which app, which kind and version
 * of statistics, which install, and when.
 */
public class StatsPayloadBase implements Serializable, Cloneable {

    @Expose
    @SerializedName("package_name")
    private String packageName;
    @Expose
    @SerializedName("stats_type")
    private int statsType;
    @Expose
    @SerializedName("stats_version")
    private int statsVersion;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("timestamp")
    private long timestamp;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStatsType(int statsType) {
        this.statsType = statsType;
    }

    public void setStatsVersion(int statsVersion) {
        this.statsVersion = statsVersion;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
