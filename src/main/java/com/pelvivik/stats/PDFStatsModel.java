/*
 * Holds one book's stats entry: its id, title and a list of level stats. Gson writes these under
 * the names "levels", "id" and "title". getClone returns a shallow copy, so the copy shares the
 * levels list with the original. If cloning throws, it returns a blank entry instead: id 0, null
 * title and an empty levels list.
 */
package com.pelvivik.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import e3.StatisticsLevel;

import java.io.Serializable;
import java.util.ArrayList;

public class PDFStatsModel implements Serializable, Cloneable {
    @Expose
    @SerializedName("levels")
    private ArrayList<StatisticsLevel> levels = new ArrayList<>();
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public PDFStatsModel getClone() {
        try {
            return (PDFStatsModel) clone();
        } catch (CloneNotSupportedException e) {
            return new PDFStatsModel();
        }
    }

    public int getId() {
        return this.id;
    }

    public ArrayList<StatisticsLevel> getLevels() {
        return this.levels;
    }

    public String getTitle() {
        return this.title;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Replaces the list reference rather than copying into it, so later changes to the passed list
     * show through here.
     */
    public void setLevels(ArrayList<StatisticsLevel> levels) {
        this.levels = levels;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PDFStatsModel() {
    }

    public PDFStatsModel(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
