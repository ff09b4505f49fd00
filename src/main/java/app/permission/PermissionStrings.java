/*
 * Exposes string resource ids as int constants so callers reach the dialog's text through this
 * class; each id still has to be resolved against a Context before it is shown.
 */
package app.permission;

import com.melmevan.screenrecorder.R;

/**
 * Strings of the overlay permission dialog.
 */
public final class PermissionStrings {
    /**
     * An int resource id, not the text itself.
     */
    public static final int permissionMessage = R.string.overlay_permission_message;
    public static final int highlightedPermission = R.string.overlay_permission_highlighted;
    public static final int dismissButton = R.string.overlay_permission_dismiss;
    public static final int neverShowButton = R.string.overlay_permission_never_show;
    public static final int fallbackTitle = R.string.overlay_permission_fallback_title;
    public static final int fallbackMessage = R.string.overlay_permission_fallback_message;
}
