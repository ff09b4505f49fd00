/*
 * Resolves colour resources against the application context taken from the service locator, so
 * callers need no context of their own.
 */
package app.util;

import androidx.core.content.ContextCompat;

import service.AppInfo;
import ui.annotation.ServiceLocator;

public final class ColorUtil {

    /** A colour resource of the app. */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(ServiceLocator.get(AppInfo.class).getApplicationContext(), colorRes);
    }

    public static int resolveColor(int colorRes) {
        // Gives the same result as getColor.
        return getColor(colorRes);
    }
}
