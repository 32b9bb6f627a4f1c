package app.quarirel.model;

/**
 * One tile of a category grid: a title and an icon resource.
 */
public class CategoryItem {
    public int imageRes;
    private String title;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes the public imageRes field, which has no getter.
     */
    public void setIconResId(int iconResId) {
        this.imageRes = iconResId;
    }
}
