package app.common;

import com.melmevan.screenrecorder.R;

/**
 * Strings shared by dialogs.
 */
public final class CommonStrings {
    public static final int permissionTitle = R.string.overlay_permission_title;
}
