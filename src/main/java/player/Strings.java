/*
 * Aliases of R.string resource ids; each is an int to resolve through Resources, not the text
 * itself.
 */
package player;

import com.bravolia.module.videoedit.R;

/**
 * Titles of the video editor's tools.
 */
public final class Strings {
    public static final int background = R.string.ve_background;
    public static final int fit = R.string.ve_fit;
    public static final int speed = R.string.ve_speed;
    public static final int trim = R.string.ve_trim;

    private Strings() {
    }
}
