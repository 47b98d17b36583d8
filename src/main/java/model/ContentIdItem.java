package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The id of a content row the server has and the app may not (table main_quote).
 */
public class ContentIdItem {

    @Expose
    @SerializedName("id")
    private int id;

    /**
     * Set only by Gson. 0 when the reply has no id.
     */
    public int getId() {
        return id;
    }
}
