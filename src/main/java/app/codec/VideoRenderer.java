/*
 * Each call goes unchanged to the wrapped MediaCodec, so its states and exceptions are
 * MediaCodec's: configure, optionally setInputSurface, then start before any buffer call, and stop
 * before release. SelectedCodec uses it from two threads: encode and setActive use the input side
 * and setParameters, while the output thread dequeues and releases output buffers and finally
 * stops and releases the codec.
 */
package app.codec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Thin wrapper of one MediaCodec (WebRTC MediaCodecWrapper), so encoders can be given another
 * codec source through MediaCodecFactory.
 */
public class VideoRenderer {
    public final MediaCodec mediaCodec;

    public VideoRenderer(MediaCodec mediaCodec) {
        this.mediaCodec = mediaCodec;
    }

    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        mediaCodec.configure(format, surface, crypto, flags);
    }

    public void setInputSurface(Surface surface) {
        mediaCodec.setInputSurface(surface);
    }

    public void start() {
        mediaCodec.start();
    }

    public void stop() {
        mediaCodec.stop();
    }

    public void release() {
        mediaCodec.release();
    }

    public void setParameters(Bundle params) {
        mediaCodec.setParameters(params);
    }

    /**
     * A timeout of 0 returns at once; a negative result means no free input buffer.
     */
    public int dequeueInputBuffer(long timeoutUs) {
        return mediaCodec.dequeueInputBuffer(timeoutUs);
    }

    public ByteBuffer getInputBuffer(int index) {
        return mediaCodec.getInputBuffer(index);
    }

    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        mediaCodec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
    }

    /**
     * Returns a buffer index, or a negative INFO_ value such as INFO_OUTPUT_FORMAT_CHANGED.
     */
    public int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        return mediaCodec.dequeueOutputBuffer(info, timeoutUs);
    }

    public ByteBuffer getOutputBuffer(int index) {
        return mediaCodec.getOutputBuffer(index);
    }

    public MediaFormat getOutputFormat() {
        return mediaCodec.getOutputFormat();
    }

    /**
     * render false just returns the buffer, since encoder output goes to no surface.
     */
    public void releaseOutputBuffer(int index, boolean render) {
        mediaCodec.releaseOutputBuffer(index, render);
    }
}
