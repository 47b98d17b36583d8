package e3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One step of the navigation breadcrumb: the id and title of a picked category or content, its
 * type ("category" or "content") and its 1-based position in the breadcrumb.
 */
public class StatisticsLevel implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * A level counts as a category unless setType changes it. The constructor sets neither type
     * nor position.
     */
    @Expose
    @SerializedName("type")
    private String type = "category";
    @Expose
    @SerializedName("position")
    private int position;

    public StatisticsLevel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
