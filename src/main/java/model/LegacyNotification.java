/*
 * Plain mutable holder for one migrated row, with a getter and setter per field and no validation.
 */
package model;

/**
 * A row of the old notification_new table, read once to move it to notification_list.
 */
public class LegacyNotification {

    private int id;
    /**
     * catId and subCatId default to 0 when never set.
     */
    private int catId;
    private int subCatId;
    /**
     * false until setRead is called, so an unset row counts as unread.
     */
    private boolean read;
    private String title;
    /**
     * Kept as a string; no date parsing or format check happens here.
     */
    private String updatedAt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
