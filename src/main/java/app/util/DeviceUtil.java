/*
 * Finds display features by looking up framework resources of the "android" package by name and
 * type. A lookup that finds no resource yields id 0, and each resource-based helper treats that as
 * false. isLegacy, isTablet and hasWindowInsets read the SDK level or configuration directly and
 * need no lookup.
 */
package app.util;

import android.content.res.Resources;
import android.os.Build;

/**
 * Display features of the device, read from the system's own configuration.
 */
public final class DeviceUtil {

    private static int systemId(String name, String type) {
        return Resources.getSystem().getIdentifier(name, type, "android");
    }

    private static boolean systemBool(String name) {
        int id = systemId(name, "bool");
        return id != 0 && Resources.getSystem().getBoolean(id);
    }

    private static boolean hasSystemString(String name) {
        int id = systemId(name, "string");
        // A string resource counts only when it exists and is non-empty, so a key that is present
        // but empty reports false.
        return id != 0 && !Resources.getSystem().getString(id).isEmpty();
    }

    /** Older than Android 9, which reports no display cutout. */
    public static boolean isLegacy() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    public static boolean hasCutout() {
        return hasSystemString("config_mainBuiltInDisplayCutout");
    }

    public static boolean isTablet() {
        // Smallest width ignores rotation, so the answer is the same in portrait and landscape.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean hasGestureNav() {
        int id = systemId("config_navBarInteractionMode", "integer");
        // Only the value 2 counts; any other value, or a missing resource, gives false.
        return id != 0 && Resources.getSystem().getInteger(id) == 2;
    }

    public static boolean isFoldable() {
        return hasSystemString("config_foldedArea");
    }

    /** A status bar taller than the standard 24dp makes room for a notch. */
    public static boolean hasNotch() {
        int id = systemId("status_bar_height", "dimen");
        // Compares in pixels: at a density of 2.75, 24dp rounds to 66px, so a status bar of 67px
        // or more counts as a notch.
        return id != 0 && Resources.getSystem().getDimensionPixelSize(id) > DensityUtil.dpToPx(24f);
    }

    public static boolean isFloatingWindow() {
        return systemBool("config_freeformWindowManagement");
    }

    public static boolean isSplit() {
        return systemBool("config_supportsSplitScreenMultiWindow");
    }

    public static boolean hasRoundedCorners() {
        int id = systemId("rounded_corner_radius", "dimen");
        // Any positive radius counts; a zero or missing dimension gives false.
        return id != 0 && Resources.getSystem().getDimensionPixelSize(id) > 0;
    }

    public static boolean isExtended() {
        return systemBool("config_isDesktopModeSupported");
    }

    /** Android 11 and later give the system bars' insets through WindowInsets. */
    public static boolean hasWindowInsets() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
