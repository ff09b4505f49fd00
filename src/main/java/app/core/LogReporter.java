package app.core;

/**
 * Handed to Logger.init. There is no crash-reporting service here, so it reports nothing:
 * Logger writes everything to logcat.
 */
public final class LogReporter {
}
