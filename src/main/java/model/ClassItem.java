/*
 * Holds one node of the class and category tree: Gson fills the @Expose fields, several getter and
 * setter names alias the same four fields, and other_properties stays a raw string until
 * getProperty parses it into a cached Property. getBooksMode reads through that cache, and
 * setOtherProperties clears it, so the parsed view always follows the latest text.
 */
package model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A class, category or sub-category (server tree row, table sub_category_list). The screens read
 * the same fields under several names: id = subCatId = classId = categoryId,
 * title = name = className, categoryType = type = itemType = viewType,
 * imagePath = imageUrl = iconUrl.
 */
public class ClassItem implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("image")
    private String imagePath;
    @Expose
    @SerializedName("category_type")
    private int categoryType;
    @Expose
    @SerializedName("ranking")
    private int ranking;
    @Expose
    @SerializedName("is_leaf_category")
    private int isLeafCategory;
    @Expose
    @SerializedName("is_content")
    private int isContent;
    @Expose
    @SerializedName("language_id")
    private int languageId;
    @Expose
    @SerializedName("video_playlist_ids")
    private String videoPlaylistIds;
    @Expose
    @SerializedName("other_properties")
    private String otherProperties;
    @Expose
    @SerializedName("view_count")
    private int viewCount;
    private String viewCountFormatted;
    /**
     * Local drawable id, not part of the JSON; 0 until setImageRes is called.
     */
    private int imageRes;
    /**
     * transient keeps the parsed cache out of Java serialization and out of Gson, so a copy
     * rebuilt from either starts with null here and re-parses otherProperties on first use.
     */
    private transient Property property;

    /**
     * other_properties, a JSON object: which lists the category opens.
     */
    public static class Property implements Serializable {
        @SerializedName("has_subjects")
        private boolean hasSubjects;
        @SerializedName("has_books")
        private boolean hasBooks;
        /**
         * Has no getter of its own; getBooksMode reads it directly, and a missing key leaves it 0.
         */
        @SerializedName("books_mode")
        private int booksMode;

        public boolean hasSubjects() {
            return hasSubjects;
        }

        public boolean hasBooks() {
            return hasBooks;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSubCatId() {
        return id;
    }

    /**
     * Writes the shared id field, so getId, getClassId and getCategoryId all change with it.
     */
    public void setSubCatId(int subCatId) {
        this.id = subCatId;
    }

    public int getClassId() {
        return id;
    }

    public int getCategoryId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public String getClassName() {
        return title;
    }

    /**
     * Like setTitle and setName, overwrites the one title field.
     */
    public void setClassName(String className) {
        this.title = className;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imagePath = imageUrl;
    }

    public String getIconUrl() {
        return imagePath;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public int getType() {
        return categoryType;
    }

    public int getItemType() {
        return categoryType;
    }

    public int getViewType() {
        return categoryType;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getIsLeafCategory() {
        return isLeafCategory;
    }

    public void setIsLeafCategory(int isLeafCategory) {
        this.isLeafCategory = isLeafCategory;
    }

    public int getIsContent() {
        return isContent;
    }

    public void setIsContent(int isContent) {
        this.isContent = isContent;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getVideoPlaylistIds() {
        return videoPlaylistIds;
    }

    public void setVideoPlaylistIds(String videoPlaylistIds) {
        this.videoPlaylistIds = videoPlaylistIds;
    }

    public String getOtherProperties() {
        return otherProperties;
    }

    public void setOtherProperties(String otherProperties) {
        this.otherProperties = otherProperties;
        // Drops the cached parse so the next getProperty reads the new text instead of the old
        // object.
        this.property = null;
    }

    /**
     * other_properties parsed; null when it is empty or not a JSON object.
     */
    public Property getProperty() {
        // Parses only when nothing is cached and the trimmed text opens with a brace; null, blank
        // or array text returns null without calling Gson.
        if (property == null && otherProperties != null && otherProperties.trim().startsWith("{")) {
            try {
                property = new Gson().fromJson(otherProperties, Property.class);
            } catch (Exception e) {
                // A failed parse returns null and caches nothing, so every later call tries again
                // on the same text.
                return null;
            }
        }
        return property;
    }

    /**
     * 1: the category opens its books directly (other_properties' books_mode).
     */
    public int getBooksMode() {
        // Example: otherProperties {"books_mode":1,"has_books":true} gives 1; "{}" gives a
        // Property with defaults and so 0, as does unparseable text. The second getProperty call
        // reuses the cached object.
        return getProperty() != null ? getProperty().booksMode : 0;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }
}
