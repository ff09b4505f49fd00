package app.compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ServiceUtil {

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this app. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
