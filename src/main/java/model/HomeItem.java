package model;

/**
 * An icon and label tile (SolutionAdapter) for one category id.
 */
public class HomeItem {

    /**
     * All fields are final. A tile cannot change after construction, so make a new one.
     */
    private final int id;
    private final String label;
    private final int iconRes;

    public HomeItem(int id, String label, int iconRes) {
        this.id = id;
        this.label = label;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }
}
