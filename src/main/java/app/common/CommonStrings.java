package app.common;

import com.melmevan.screenrecorder.R;

/** String resources shared by several screens. */
public final class CommonStrings {
    public static final int permissionTitle = R.string.overlay_permission_title;

    private CommonStrings() {
    }
}
