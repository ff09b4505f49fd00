package app.util;

/**
 * App events. There is no analytics service: events are written to the log.
 */
public final class AnalyticsUtils {

    public static void logEvent(String category, String event) {
        Logger.info("Analytics", "%s: %s", category, event);
    }

    public static void trackEvent(String category, String event) {
        logEvent(category, event);
    }

    public static void logErrorEvent(String category, String event) {
        Logger.warn("Analytics", "%s: %s", category, event);
    }
}
