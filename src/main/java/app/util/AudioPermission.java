package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Called before acting on a tap on the recording notification: collapses the notification shade,
 * so it is not in the recording or the screenshot. From API 31 the system collapses it itself and
 * refuses the broadcast.
 */
public final class AudioPermission {

    public static void checkPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }
}
