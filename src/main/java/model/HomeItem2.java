/*
 * Immutable tile data: all five values are fixed by the constructor and exposed only through
 * getters.
 */
package model;

/**
 * A textbook tile of the Home tab.
 */
public class HomeItem2 {

    private final int langId;
    private final String title;
    private final int imageResId;
    private final int backgroundResId;
    private final boolean tabsShow;

    /**
     * Nothing is checked; a null title or zero resource id is stored as given.
     */
    public HomeItem2(int langId, String title, int imageResId, int backgroundResId, boolean tabsShow) {
        this.langId = langId;
        this.title = title;
        this.imageResId = imageResId;
        this.backgroundResId = backgroundResId;
        this.tabsShow = tabsShow;
    }

    public int getLangId() {
        return langId;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public boolean getTabsShow() {
        return tabsShow;
    }
}
