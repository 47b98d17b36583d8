/*
 * Wraps a page number and a list of records of any type, serialised under "page" and "data"; the
 * no-argument form starts with an empty list.
 */
package e3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of statistics records, as sent in a statistics payload.
 */
public class StatisticsResponse<T> {

    @Expose
    @SerializedName("page")
    private int page;
    @Expose
    @SerializedName("data")
    private List<T> data = new ArrayList<>();

    public StatisticsResponse() {
    }

    /**
     * The given list is stored by reference, so later changes to it show in this response.
     */
    public StatisticsResponse(List<T> data, int page) {
        this.data = data;
        this.page = page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
