package model;

/**
 * A share button of the save screen: its view id, label and icon, and the app it shares to
 * (null: the system chooser).
 */
public final class SaveAction {
    private final int id;
    private final String title;
    private final int iconRes;
    private final String packageName;

    public SaveAction(int id, String title, int iconRes, String packageName) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
        this.packageName = packageName;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getPackageName() {
        return packageName;
    }
}
