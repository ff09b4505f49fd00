/*
 * Typed reads and writes over one preferences object, fetched again on each call from the
 * application context held by the service locator. Reads return the given default when the key is
 * missing. Writes use apply, so the change is visible in memory at once and is written to disk in
 * the background.
 */
package app.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import service.AppInfo;
import ui.annotation.ServiceLocator;

/**
 * The app's default SharedPreferences (the file PreferenceProvider serves to other processes).
 */
public final class PrefsStore {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ServiceLocator.get(AppInfo.class).getApplicationContext());
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static int getInt(String key, int def) {
        // Like the other typed getters, this throws ClassCastException when the key holds a value
        // of another type.
        return prefs().getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static float getFloat(String key, float def) {
        return prefs().getFloat(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        // Removing a key that is not there changes nothing.
        prefs().edit().remove(key).apply();
    }
}
