/*
 * Holds a tab's id, title, optional icon and the TabFragment it shows, with nothing validated.
 */
package app.tabs;

import android.graphics.drawable.Drawable;

import fragments.TabFragment;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class TabItem {
    public final int id;
    public final String title;
    public final Drawable icon;
    public final TabFragment tabFragment;

    public final TabFragment getTabFragment() {
        return tabFragment;
    }

    public final String getTitle() {
        return this.title;
    }

    public TabItem(int id, String title, Drawable icon, TabFragment tabFragment) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.tabFragment = tabFragment;
    }

    // Kotlin default-argument form: bit 4 of mask leaves the icon out (null).
    public TabItem(int id, String title, Drawable icon, TabFragment tabFragment, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 also has bit 4 set, so the icon becomes null; the other bits are
        // ignored.
        this(id, title, (mask & 4) != 0 ? null : icon, tabFragment);
    }
}
