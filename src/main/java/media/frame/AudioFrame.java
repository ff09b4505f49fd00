package media.frame;

import java.nio.ByteBuffer;

import media.pipeline.RefCount;

/**
 * PCM data with its capture time in nanoseconds. The creator holds the first reference; the last
 * release runs onRelease.
 */
public class AudioFrame implements MediaFrame {
    public final ByteBuffer data;
    public final long timestampNs;
    private final RefCount refCount;

    public AudioFrame(ByteBuffer data, long timestampNs, Runnable onRelease) {
        this.data = data;
        this.timestampNs = timestampNs;
        this.refCount = new RefCount(onRelease);
    }

    public ByteBuffer getData() {
        return data;
    }

    public long getTimestamp() {
        return timestampNs;
    }

    @Override
    public void retain() {
        refCount.retain();
    }

    @Override
    public void release() {
        refCount.release();
    }
}
