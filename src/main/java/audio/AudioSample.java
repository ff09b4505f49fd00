/*
 * Carries one buffer of PCM audio with its channel count, sample rate and encoding, plus a release
 * hook for the buffer's owner.
 */
package audio;

import java.nio.ByteBuffer;

import media.pipeline.RefCount;
import media.pipeline.ReferenceCounted;

public class AudioSample implements ReferenceCounted {

    public final int channels;

    public final int sampleRate;

    public final int format;

    public final ByteBuffer buffer;

    public final ReferenceCounted releaser;

    public AudioSample(int channels, int sampleRate, int format, ByteBuffer buffer, Runnable releaser) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.format = format;
        this.buffer = buffer;
        // The Runnable is wrapped in a RefCount, so release() goes through that counter rather
        // than calling the Runnable directly.
        this.releaser = new RefCount(releaser);
    }

    @Override
    public void release() {
        releaser.release();
    }

    public int getChannels() {
        return channels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getFormat() {
        return format;
    }
}
