/*
 * Production MediaCodecFactory: MediaCodec.createByCodecName throws IOException when the named
 * codec cannot be created.
 */
package app.codec;

import android.media.MediaCodec;

import java.io.IOException;

/**
 * Creates codecs by name through MediaCodec.
 */
public class DefaultMediaCodecFactory implements MediaCodecFactory {
    @Override
    public VideoRenderer createCodec(String name) throws IOException {
        return new VideoRenderer(MediaCodec.createByCodecName(name));
    }
}
