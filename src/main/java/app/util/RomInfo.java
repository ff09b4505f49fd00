package app.util;

import android.annotation.SuppressLint;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * The device's system build, for feedback reports.
 */
public final class RomInfo {

    public static String getRomName() {
        return isMiui() ? "MIUI" : Build.MANUFACTURER;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static boolean isMiui() {
        return getMiuiVersion() != null && !getMiuiVersion().isEmpty();
    }

    /** The MIUI version name from the system properties, or null on other systems. */
    @SuppressLint("PrivateApi")
    public static String getMiuiVersion() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, "ro.miui.ui.version.name");
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
