package app.quarirel.model;

/**
 * One icon of the notification row: an own icon resource, or another app's icon by package.
 */
public class NotificationItem {
    private int iconResId;
    private String packageName;
    private int appIconResId;

    public int getIconResId() {
        return this.iconResId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getAppIconResId() {
        return this.appIconResId;
    }

    /**
     * This is the only setter. packageName stays null and appIconResId stays 0.
     */
    public void setIconRes(int iconRes) {
        this.iconResId = iconRes;
    }
}
