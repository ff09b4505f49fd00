/*
 * Carries one encoded buffer, its codec buffer info and its track through the writing path.
 */
package app.media;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class MediaSample {
    public final int trackIndex;
    public final String trackName;

    public final MediaCodec.BufferInfo info;
    public final ByteBuffer buffer;

    public final SampleCallback callback;
    public final TrackStats track;

    public MediaSample(TrackStats stats, ByteBuffer buffer, MediaCodec.BufferInfo info, SampleCallback callback) {
        this.track = stats;
        this.info = info;
        this.buffer = buffer;
        this.trackIndex = stats.index;
        this.trackName = stats.name;
        this.callback = callback;
    }

    /**
     * Called both after a successful muxer write and when TrackSource drops the sample, so
     * successCount also counts drops. The callback lets the owner reclaim the buffer.
     */
    public void finish() {
        track.successCount.getAndIncrement();
        if (this.callback != null) {
            this.callback.onSampleDone(this);
        }
    }

    public interface SampleCallback {
        void onSampleDone(MediaSample sample);
    }
}
