/*
 * Holds one navigation breadcrumb as an ordered list of levels, together with the package,
 * version, source, id and time of the recording; only the Expose-annotated fields take part in
 * JSON. Callers change the model through its setters and the level list, and copy gives a snapshot
 * whose list can be edited on its own.
 */
package e3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The navigation breadcrumb (levels) with the details of the app and device that recorded it.
 */
public class StatisticsModel implements Serializable {

    @Expose
    @SerializedName("levels")
    private ArrayList<StatisticsLevel> levels = new ArrayList<>();
    @Expose
    @SerializedName("package_name")
    private String packageName;
    @Expose
    @SerializedName("version")
    private int version;
    @Expose
    @SerializedName("source")
    private int source;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("timestamp")
    private long timestamp;

    public ArrayList<StatisticsLevel> getLevels() {
        // A JSON null for "levels" leaves the field null, so it is replaced here and callers never
        // get null.
        if (levels == null) levels = new ArrayList<>();
        return levels;
    }

    /** A copy with its own level list, so later changes to either do not reach the other. */
    public StatisticsModel copy() {
        StatisticsModel model = new StatisticsModel();
        // Only the list is new: the StatisticsLevel objects inside are shared, so changing a
        // level's position or type shows in both models.
        model.levels = new ArrayList<>(getLevels());
        model.packageName = packageName;
        model.version = version;
        model.source = source;
        model.uuid = uuid;
        model.timestamp = timestamp;
        return model;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
