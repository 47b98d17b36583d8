/*
 * A plain, mutable, Serializable bean, so it can travel whole in an intent extra. Every field
 * except bookmarks carries @Expose and @SerializedName, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation reads and writes them under snake_case keys and leaves
 * bookmarks out of the JSON. PDFDatabase copies only some of the fields into its table.
 */
package com.pelvivik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One book of the PDF library: what the launcher hands to its screens (intent extra
 * "extra_property"), what the PDF database keeps and what a shared link carries as JSON.
 */
public class PDFModel implements Serializable {
    @Expose @SerializedName("id")
    private int id;
    @Expose @SerializedName("title")
    private String title;
    @Expose @SerializedName("pdf")
    private String pdf;
    @Expose @SerializedName("sub_title")
    private String subTitle;
    @Expose @SerializedName("stats_json")
    private String statsJson;
    @Expose @SerializedName("file_path")
    private String filePath;
    /**
     * This flag is not stored in the database: PDFDatabase's query sets it true on each row it
     * reads, and the download screen's openBook sets it true as well.
     */
    @Expose @SerializedName("is_file_already_downloaded")
    private boolean fileAlreadyDownloaded;
    /**
     * viewCount, viewCountFormatted and host have setters but no getters here; Gson reads and
     * writes them directly by field.
     */
    @Expose @SerializedName("view_count")
    private int viewCount;
    @Expose @SerializedName("view_count_formatted")
    private String viewCountFormatted;
    /**
     * Joined in front of pdfUrl, or of pdf when pdfUrl is empty, by plain concatenation to form
     * the download URL.
     */
    @Expose @SerializedName("pdf_base_url_prefix")
    private String pdfBaseUrlPrefix;
    @Expose @SerializedName("pdf_url")
    private String pdfUrl;
    @Expose @SerializedName("host")
    private String host;
    /**
     * The zero-based page the viewer opens on; the viewer clamps a value outside the book's range.
     */
    @Expose @SerializedName("open_page_position")
    private int openPagePosition;
    /** Bookmarked pages, comma separated (see ArraysUtil). */
    private String bookmarks;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPdf() { return pdf; }
    public void setPdf(String pdf) { this.pdf = pdf; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getStatsJson() { return statsJson; }
    public void setStatsJson(String statsJson) { this.statsJson = statsJson; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public void setFileAlreadyDownloaded(boolean fileAlreadyDownloaded) { this.fileAlreadyDownloaded = fileAlreadyDownloaded; }
    public void setViewCount(int viewCount) { this.viewCount = viewCount; }
    public void setViewCountFormatted(String viewCountFormatted) { this.viewCountFormatted = viewCountFormatted; }
    public String getPdfBaseUrlPrefix() { return pdfBaseUrlPrefix; }
    public void setPdfBaseUrlPrefix(String pdfBaseUrlPrefix) { this.pdfBaseUrlPrefix = pdfBaseUrlPrefix; }
    public String getPdfUrl() { return pdfUrl; }
    public void setPdfUrl(String pdfUrl) { this.pdfUrl = pdfUrl; }
    public void setHost(String host) { this.host = host; }
    public int getOpenPagePosition() { return openPagePosition; }
    public void setOpenPagePosition(int openPagePosition) { this.openPagePosition = openPagePosition; }
    public String getBookmarks() { return bookmarks; }
    public void setBookmarks(String bookmarks) { this.bookmarks = bookmarks; }
}
