// Stand-in for the ad SDK's ad manager (the ad service behind adcore.*, which can't be had here).
// Ads are kept by key; every load serves a blank ad at once (see AdLoader).
package adcore;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AdManager {
    private static AdManager instance;
    private static long lastAdShownTime = -1;

    private final Context context;
    private final Map<String, AdLoader<?>> loaders = new HashMap<>();

    private AdManager(Context context) {
        this.context = context;
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Ads are served by this stand-in, so they are enabled. */
    public static boolean isAdEnabled() {
        return true;
    }

    public static synchronized void markAdShown() {
        lastAdShownTime = System.currentTimeMillis();
    }

    public boolean load(String key, AdLoader<?> loader, AdLoader.Listener listener) {
        loaders.put(key, loader);
        loader.load(context, listener);
        return loader.isLoaded();
    }

    public boolean isLoaded(String key) {
        AdLoader<?> loader = loaders.get(key);
        return loader != null && loader.isLoaded();
    }

    public boolean canShow(String key) {
        AdLoader<?> loader = loaders.get(key);
        return loader != null && loader.canShow();
    }

    public boolean isShowed(String key) {
        AdLoader<?> loader = loaders.get(key);
        return loader != null && loader.isShowed();
    }

    public void show(String key) {
        AdLoader<?> loader = loaders.get(key);
        if (loader != null) {
            loader.show();
        }
    }

    public void release(String key) {
        loaders.remove(key);
    }

    public void releaseAd(String key) {
        release(key);
    }

    public void destroy(String key) {
        release(key);
    }
}
