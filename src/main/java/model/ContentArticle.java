package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An article of the content endpoints: an important-info page (table important_info) or a home
 * quote (table main_quote, hindi and english). text is the article's HTML, its description.
 */
public class ContentArticle {

    /**
     * Filled only by Gson. There are no setters, so every field keeps the reply's value or its
     * default.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("category_id")
    private int catId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("hindi")
    private String hindi;
    @Expose
    @SerializedName("english")
    private String english;

    public int getId() {
        return id;
    }

    public int getCatId() {
        return catId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Same value as getDescription.
     */
    public String getText() {
        return description;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getHindi() {
        return hindi;
    }

    public String getEnglish() {
        return english;
    }
}
