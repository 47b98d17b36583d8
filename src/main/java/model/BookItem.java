/*
 * Carries one subject or book row: Gson fills the @Expose fields from the server reply, while
 * pdfPath, the formatted view count, the position and the downloaded flag are set by the app
 * afterwards. It extends AdsListItem, so a list of these can also carry ad rows told apart by
 * modelId.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A subject (table subjects) or a book with its PDF (table books). status is the subject's
 * type: 0 opens its sub-subjects, any other value its books (itemType reads it).
 */
public class BookItem extends AdsListItem implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("view_count")
    private int viewCount;
    @Expose
    @SerializedName("pdf")
    private String pdf;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("ranking")
    private int ranking;
    @Expose
    @SerializedName("short_name")
    private String shortName;
    /**
     * Starts as an empty string, which stays when the reply has no subject_name key; an explicit
     * JSON null still replaces it with null.
     */
    @Expose
    @SerializedName("subject_name")
    private String subjectName = "";
    @Expose
    @SerializedName("publisher")
    private String publisher;
    @Expose
    @SerializedName("description")
    private String description;
    private String pdfPath;
    /**
     * Text form of viewCount, never derived here; it stays null until setViewCountFormatted is
     * called, even after setViewCount.
     */
    private String viewCountFormatted;
    private String position;
    /**
     * Not from JSON; false until setDownloaded is called.
     */
    private boolean downloaded;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads the same field as getStatus; there is no separate type to set, so setStatus decides
     * it.
     */
    public int getItemType() {
        return status;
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

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    /**
     * The base URL the PDF is fetched from (the reply's pdf_path, column base_url_prefix).
     */
    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * shortName, subjectName, publisher and description have no setters, so only Gson
     * deserialization fills them.
     */
    public String getShortName() {
        return shortName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getDescription() {
        return description;
    }
}
