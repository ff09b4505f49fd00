package features;

import android.content.Context;

/**
 * Start-up hook of the app's features. The features read their switches from remote config
 * through ConfigUtil when they run, so there is nothing to set up ahead of them.
 */
public final class FeatureManager {
    public static void init(Context context) {
    }
}
