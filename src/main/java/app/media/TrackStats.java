/*
 * Per-track counters for the log summary written on dispose: samples offered, samples finished,
 * and time since the track was added.
 */
package app.media;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;

public class TrackStats {
    public final int index;
    public final String name;

    public final long startTimeMs;
    public final AtomicLong sampleCount = new AtomicLong();
    public final AtomicLong successCount = new AtomicLong();


    public TrackStats(String name, int index) {
        this.startTimeMs = SystemClock.elapsedRealtime();
        this.name = name;
        this.index = index;
    }

    public String summary() {
        // Duration is in milliseconds of elapsed realtime, which keeps counting through device
        // sleep.
        long duration = SystemClock.elapsedRealtime() - startTimeMs;
        return String.format("track: %s, duration: %s, recordCount: %s, recordSuccessCount: %s",
                name, duration, sampleCount.get(), successCount.get()
        );
    }

}
