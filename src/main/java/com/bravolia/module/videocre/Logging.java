/*
 * Filters each message by severity against one process-wide minimum level, then routes it to a
 * single installed Loggable or, with none installed, to android.util.Log. Both settings are
 * volatile statics that setLogger replaces together. Every helper, including the one-letter ones,
 * ends in log(LogLevel, String, String), so the same filter applies to all of them.
 */
package com.bravolia.module.videocre;

import android.util.Log;

/**
 * Log front of the recording engine. Messages at or above the set level go to the installed
 * Loggable; without one they go to android.util.Log.
 */
public class Logging {

    /**
     * Declaration order matters because filtering compares ordinals: LS_VERBOSE is lowest, and
     * setting LS_NONE as the minimum silences every helper, since none of them logs at LS_NONE.
     */
    public enum LogLevel {LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE}

    public interface Loggable {
        void onLogMessage(String message, LogLevel severity, String tag);
    }

    private static volatile Loggable loggable;
    /**
     * Starts at LS_INFO, so debug, b and h output is dropped until setLogger lowers the level to
     * LS_VERBOSE.
     */
    private static volatile LogLevel minLevel = LogLevel.LS_INFO;

    public static void setLogger(Loggable logger, LogLevel level) {
        loggable = logger;
        minLevel = level;
    }

    public static void log(LogLevel severity, String tag, String message) {
        // Example: with minLevel LS_WARNING (ordinal 2), an LS_INFO message (ordinal 1) returns
        // here and is never delivered.
        if (severity.ordinal() < minLevel.ordinal()) {
            return;
        }
        // Copied to a local so a concurrent setLogger(null, ...) between the null check and the
        // call cannot cause a NullPointerException.
        Loggable logger = loggable;
        if (logger != null) {
            logger.onLogMessage(message, severity, tag);
            return;
        }
        switch (severity) {
            case LS_ERROR:
                Log.e(tag, message);
                break;
            case LS_WARNING:
                Log.w(tag, message);
                break;
            case LS_INFO:
                Log.i(tag, message);
                break;
            // LS_VERBOSE and LS_NONE both land here and go to Log.d.
            default:
                Log.d(tag, message);
        }
    }

    public static void log(String tag, String message) {
        log(LogLevel.LS_INFO, tag, message);
    }

    public static void info(String tag, String message) {
        log(LogLevel.LS_INFO, tag, message);
    }

    public static void debug(String tag, String message) {
        log(LogLevel.LS_VERBOSE, tag, message);
    }

    public static void warn(String tag, String message) {
        log(LogLevel.LS_WARNING, tag, message);
    }

    public static void error(String tag, String message, Throwable e) {
        // A null cause leaves the message unchanged; otherwise the full stack trace text is
        // appended after ": ".
        log(LogLevel.LS_ERROR, tag, message + (e == null ? "" : ": " + Log.getStackTraceString(e)));
    }

    /** Debug. */
    public static void b(String tag, String message) {
        debug(tag, message);
    }

    /** Warning. */
    public static void c(String tag, String message) {
        warn(tag, message);
    }

    /** Error with its cause. */
    public static void d(String tag, String message, Throwable e) {
        error(tag, message, e);
    }

    /** Verbose. */
    public static void h(String tag, String message) {
        debug(tag, message);
    }
}
