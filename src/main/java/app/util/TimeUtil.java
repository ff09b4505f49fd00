package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {

    /** A point in time as used in file names, e.g. 20240131_235959. */
    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(timeMillis));
    }

    /** A duration in milliseconds as minutes and seconds, e.g. 01:05. */
    public static String formatTime(int durationMillis) {
        int seconds = Math.max(durationMillis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A duration in milliseconds as minutes and seconds, with tenths when asked, e.g. 01:05.3. */
    public static String formatTime(int durationMillis, boolean withTenths) {
        if (!withTenths) {
            return formatTime(durationMillis);
        }
        int millis = Math.max(durationMillis, 0);
        return formatTime(millis) + "." + (millis % 1000) / 100;
    }
}
