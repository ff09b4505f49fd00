package sdk;

import android.content.Context;

import app.util.ConfigUtil;

/**
 * Start-up of the bundled SDKs: fetches and activates remote config once; onReady (may be null)
 * runs when the fetch is done.
 */
public final class SdkSetup {
    public static void init(Context context, Runnable onReady) {
        ConfigUtil.fetchConfig(false, true, onReady);
    }
}
