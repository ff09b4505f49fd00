/*
 * Each method compares Build.VERSION.SDK_INT with the level it is given. Every "at least" method
 * returns the result of isAtLeast, so changing that one method changes all of them.
 */
package app.util;

import android.os.Build;

/**
 * Checks of the running SDK level. Every "at least" spelling in the app means SDK_INT >= level.
 */
public final class FeatureFlags {

    public static boolean isAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    public static boolean isSdkAtLeast(int level) {
        return isAtLeast(level);
    }

    public static boolean isApiAtLeast(int level) {
        return isAtLeast(level);
    }

    public static boolean isAtLeastSdk(int level) {
        return isAtLeast(level);
    }

    public static boolean supportsApi(int level) {
        return isAtLeast(level);
    }

    public static boolean supportsApi2(int level) {
        return isAtLeast(level);
    }

    public static boolean checkApiLevel(int level) {
        return isAtLeast(level);
    }

    public static boolean checkSdk(int level) {
        return isAtLeast(level);
    }

    public static boolean isSupported(int level) {
        return isAtLeast(level);
    }

    public static boolean isMinSdk(int level) {
        return isAtLeast(level);
    }

    public static boolean isEnabled(int level) {
        return isAtLeast(level);
    }

    /** SDK_INT < level. */
    public static boolean isBelow(int level) {
        // isBelow is the exact negation of isAtLeast for the same level.
        return Build.VERSION.SDK_INT < level;
    }

    /** SDK_INT <= level. */
    public static boolean isMaxSdk(int level) {
        // The level itself is included: with SDK_INT 30, isMaxSdk(30) and isAtLeast(30) are both
        // true.
        return Build.VERSION.SDK_INT <= level;
    }
}
