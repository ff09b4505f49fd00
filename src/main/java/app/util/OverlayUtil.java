package app.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Permission to draw over other apps, and the user's "don't ask again" for its dialog.
 */
public final class OverlayUtil {

    private static final String KEY_NEVER_SHOW_DIALOG = "ov_n_s_d";

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean canDrawOverlay(Context context) {
        return canDrawOverlays(context);
    }

    public static boolean isNeverShowDialog() {
        return PrefsStore.getBoolean(KEY_NEVER_SHOW_DIALOG, false);
    }

    public static void setNeverShowDialog(boolean neverShow) {
        PrefsStore.putBoolean(KEY_NEVER_SHOW_DIALOG, neverShow);
    }
}
