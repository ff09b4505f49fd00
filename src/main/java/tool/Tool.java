package tool;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

/**
 * A tab of the photo editor's tool panel: a title or an icon, and the page it shows.
 */
public class Tool {
    public final int id;
    public final String title;
    public final Drawable icon;
    public final Fragment fragment;

    public Tool(int id, String title, Drawable icon, Fragment fragment) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.fragment = fragment;
    }

    /**
     * Bit 1 of mask leaves out the title, bit 2 the icon.
     */
    public Tool(int id, String title, Drawable icon, Fragment fragment, int mask, Object marker) {
        this(id, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : icon, fragment);
    }

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final Fragment getFragment() {
        return fragment;
    }
}
