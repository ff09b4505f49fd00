// Stand-in for the default bodies of the ad SDK's AdLoader.Listener (the ad service behind adcore.*,
// which can't be had here). A listener that keeps a default does nothing for that event.
package adcore;

public final class AdEvents {
    private AdEvents() {
    }

    public static void notifyLoadStart(AdLoader.Listener listener, AdLoader<?> loader) {
    }

    public static void notifyClicked(AdLoader.Listener listener) {
    }

    public static void notifyClosed(AdLoader.Listener listener) {
    }

    public static void notifyReward(AdLoader.Listener listener, Object item) {
    }
}
