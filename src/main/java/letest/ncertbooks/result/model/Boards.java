/*
 * Carries one board's id, title and image as read from JSON; as an AdsListItem it can sit in one
 * list with ad rows. The fields have getters only, so they are filled by deserialisation.
 */
package letest.ncertbooks.result.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import model.AdsListItem;

/**
 * A board of the board-result list (get-sub-categories-by-category-id); ad rows share the list.
 */
public class Boards extends AdsListItem {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("image")
    @Expose
    private String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
