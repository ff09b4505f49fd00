/*
 * Public constants let code in other packages find these views by short names; each one is a plain
 * R.id value.
 */
package app.permission;

import com.melmevan.screenrecorder.R;

/**
 * View ids of the overlay permission dialog.
 */
public final class PermissionIds {
    public static final int appDivider = R.id.app_divider;
    public static final int permissionLayout = R.id.permission_layout;
    public static final int divider = R.id.divider;
    public static final int startBg = R.id.start_bg;
    public static final int popup = R.id.popup;
    public static final int arrowIndicator = R.id.arrow_indicator;
}
