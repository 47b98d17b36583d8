package model;

/**
 * A tile of the updates "Categories" grid. The colour, the Roman-numeral text and the drawable
 * flag that CategoryGridFragment sets are what CategoryAdapter reads as colour code, icon text and
 * drawable icon.
 */
public class CategoryItem {

    private int id;
    private int catId;
    private String title;
    private String color;
    private String displayTitle;
    private boolean miscellaneous;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Alias kept for CategoryAdapter. It returns the value stored by setColor.
     */
    public String getColorCode() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Returns what setDisplayTitle stored, the Roman-numeral text of the tile.
     */
    public String getIconText() {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    /**
     * Returns the miscellaneous flag. It is true only when it was set.
     */
    public boolean isDrawableIcon() {
        return miscellaneous;
    }

    public void setMiscellaneous(boolean miscellaneous) {
        this.miscellaneous = miscellaneous;
    }
}
