package com.bravolia.module.videocre.frame;

import java.nio.ByteBuffer;

import media.frame.MediaFrame;
import media.pipeline.RefCount;

/**
 * A raw YUV picture for an encoder that takes byte buffers; timestamp in nanoseconds. The last
 * release runs onRelease.
 */
public class VideoFrame implements MediaFrame {
    public final ByteBuffer buffer;
    public final long timestampNs;
    private final RefCount refCount;

    public VideoFrame(ByteBuffer buffer, long timestampNs, Runnable onRelease) {
        this.buffer = buffer;
        this.timestampNs = timestampNs;
        this.refCount = new RefCount(onRelease);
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
