/*
 * Every public method ends in print, which filters by level, formats the message, appends any
 * stack trace and writes one logcat line. The tag-taking methods first go through printTagged,
 * which decides whether the first string is a tag or a format. The level and the reporter are
 * static and shared by all callers.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import app.core.LogReporter;

/**
 * Printf-style logging to logcat. A call gives either a format and its arguments, or a tag
 * first; a first string holding a '%' is taken as the format. Lines below the level are dropped.
 */
public final class Logger {

    /**
     * Used whenever a call gives no tag, including when the tag slot held a format.
     */
    private static final String DEFAULT_TAG = "ScreenRecorder";
    /**
     * Starts at INFO, so DEBUG and VERBOSE lines are dropped until setLevel lowers it.
     */
    private static int level = Log.INFO;
    private static LogReporter reporter;

    /**
     * Only the reporter is stored; the context is not kept.
     */
    public static void init(Context context, LogReporter logReporter) {
        reporter = logReporter;
    }

    /** The lowest android.util.Log priority that is written. */
    public static void setLevel(int minLevel) {
        level = minLevel;
    }

    private static void print(int priority, String tag, Throwable error, String format, Object... args) {
        // A line that carries a Throwable skips the level check, so it is written whatever the
        // level.
        if (priority < level && error == null) {
            return;
        }
        String message = format;
        // Formatting runs only when there are arguments, so a message with a literal '%' and no
        // arguments prints as it is.
        if (format != null && args != null && args.length > 0) {
            try {
                message = String.format(format, args);
            } catch (RuntimeException e) {
                message = format;
            }
        }
        if (error != null) {
            // The stack trace follows the message on a new line.
            message = message + '\n' + Log.getStackTraceString(error);
        }
        // String.valueOf turns a null format into "null", so a null message never reaches
        // Log.println.
        Log.println(priority, tag != null ? tag : DEFAULT_TAG, String.valueOf(message));
    }

    /** (tag, format, args), or (format, first argument, args) when the tag holds a '%'. */
    private static void printTagged(int priority, String tag, String format, Object... args) {
        // Example: debug("size %s", "big") has tag "size %s" and format "big". This branch builds
        // the argument array ["big"] and prints "size big" under the default tag. The format slot
        // is a String, so the first argument after a format-in-tag must be a String.
        if (tag != null && tag.indexOf('%') >= 0) {
            Object[] all = new Object[args.length + 1];
            all[0] = format;
            System.arraycopy(args, 0, all, 1, args.length);
            // A null tag here makes print fall back to DEFAULT_TAG.
            print(priority, null, null, tag, all);
        } else {
            print(priority, tag, null, format, args);
        }
    }

    public static void log(String format, Object... args) {
        print(Log.DEBUG, null, null, format, args);
    }

    public static void log(String tag, String format, Object... args) {
        printTagged(Log.DEBUG, tag, format, args);
    }

    public static void log(String tag, Throwable error, String format, Object... args) {
        print(Log.ERROR, tag, error, format, args);
    }

    public static void logf(String format, Object... args) {
        log(format, args);
    }

    public static void logTagged(String tag, String format, Object... args) {
        printTagged(Log.DEBUG, tag, format, args);
    }

    public static void logTagged(String tag, Throwable error, String format, Object... args) {
        print(Log.ERROR, tag, error, format, args);
    }

    public static void logWithTag(String tag, String format, Object... args) {
        printTagged(Log.DEBUG, tag, format, args);
    }

    public static void logFormat(String tag, String format, Object... args) {
        printTagged(Log.DEBUG, tag, format, args);
    }

    public static void verbose(String tag, String format, Object... args) {
        printTagged(Log.VERBOSE, tag, format, args);
    }

    public static void debug(String format, Object... args) {
        print(Log.DEBUG, null, null, format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        printTagged(Log.DEBUG, tag, format, args);
    }

    public static void d(String format, Object... args) {
        debug(format, args);
    }

    public static void d(String tag, String format, Object... args) {
        printTagged(Log.DEBUG, tag, format, args);
    }

    public static void info(String format, Object... args) {
        print(Log.INFO, null, null, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        printTagged(Log.INFO, tag, format, args);
    }

    public static void warn(String format, Object... args) {
        print(Log.WARN, null, null, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        printTagged(Log.WARN, tag, format, args);
    }

    public static void error(String format, Object... args) {
        print(Log.ERROR, null, null, format, args);
    }

    public static void error(Throwable error, String format, Object... args) {
        print(Log.ERROR, null, error, format, args);
    }

    public static void error(String tag, Throwable error, String format, Object... args) {
        print(Log.ERROR, tag, error, format, args);
    }

    public static void e(String format, Object... args) {
        error(format, args);
    }

    public static void e(String tag, Throwable error, String format, Object... args) {
        print(Log.ERROR, tag, error, format, args);
    }

    public static void i(String tag, Throwable error, String format, Object... args) {
        print(Log.ERROR, tag, error, format, args);
    }

    public static void logException(String tag, Throwable error, String format, Object... args) {
        print(Log.ERROR, tag, error, format, args);
    }

    public static void logError(String tag, Throwable error) {
        // With an empty format and no arguments, the message is just the newline followed by the
        // stack trace.
        print(Log.ERROR, tag, error, "");
    }

    public static void logError(String tag, Throwable error, String format, Object... args) {
        print(Log.ERROR, tag, error, format, args);
    }
}
