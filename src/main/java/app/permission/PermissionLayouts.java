package app.permission;

import com.melmevan.screenrecorder.R;

/**
 * Layout of the overlay permission dialog.
 */
public final class PermissionLayouts {
    public static final int permissionDialog = R.layout.dialog_overlay_permission;
}
