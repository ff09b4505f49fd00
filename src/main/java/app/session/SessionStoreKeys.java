/*
 * Derives per-process storage key names once, when the class loads. The current process name is
 * encoded into the data and settings keys, so each process of the app uses its own stored entries.
 */
package app.session;

import android.util.Base64;

import kotlin.text.StringsKt;

public final class SessionStoreKeys {
    public static final SessionStoreKeys INSTANCE = new SessionStoreKeys();
    public static final String dataKey;
    public static final String encodedProcessName;
    public static final String settingsKey;

    static {
        // 10 = Base64.URL_SAFE | Base64.NO_WRAP
        String encodeToString = Base64.encodeToString(StringsKt.encodeToByteArray(ProcessInfo.INSTANCE.getProcessName()), 10);
        encodedProcessName = encodeToString;
        // URL-safe, unwrapped output keeps slashes, plus signs and newlines out of the key names.
        dataKey = "firebase_session_" + encodeToString + "_data";
        settingsKey = "firebase_session_" + encodeToString + "_settings";
    }

    public final String getDataKey() {
        return dataKey;
    }

    public final String getSettingsKey() {
        return settingsKey;
    }
}
