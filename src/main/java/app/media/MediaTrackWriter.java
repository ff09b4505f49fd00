/*
 * Contract for a muxer that takes its tracks before start, then samples, and supports pausing
 * through setActive.
 */
package app.media;

import android.media.MediaFormat;

import media.pipeline.Status;

public interface MediaTrackWriter {
    int addTrack(String mimeType, MediaFormat format);
    void writeSample(MediaSample sample);
    boolean isStarted();
    Status start();
    Status stop();

    // pause
    Status setActive(boolean active);
}
