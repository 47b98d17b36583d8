/*
 * Carries one daily-update article: Gson fills the @Expose fields from the reply, and fav and the
 * formatted view count are set by the app. Extending AdsListItem lets the update list mix these
 * rows with ads.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A daily-update article (table daily_updates). Its category id is kept in column status and its
 * bookmark state (1 bookmarked, 2 deleted) in fav: categoryId = status, bookmarkState = fav.
 */
public class DailyUpdate extends AdsListItem implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    /**
     * Holds whatever string the reply sends; nothing here builds a URL from it.
     */
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("view_count")
    private int viewCount;
    /**
     * The JSON key category_id lands in the field named status, so getStatus and getCategoryId
     * return the same server category id.
     */
    @Expose
    @SerializedName("category_id")
    private int status;
    /**
     * Not from JSON; 0 by default, which is neither of the two states the class comment names.
     */
    private int fav;
    /**
     * Stays null until set; setViewCount does not refresh it.
     */
    private String viewCountFormatted;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCategoryId() {
        return status;
    }

    /**
     * Same field as setStatus; whichever is called last wins.
     */
    public void setCategoryId(int categoryId) {
        this.status = categoryId;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public int getBookmarkState() {
        return fav;
    }

    /**
     * Same field as setFav.
     */
    public void setBookmarkState(int bookmarkState) {
        this.fav = bookmarkState;
    }
}
