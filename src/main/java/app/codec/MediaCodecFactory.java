/*
 * Builds a VideoRenderer for a codec name; SelectedCodec calls it once per init.
 */
package app.codec;

import java.io.IOException;

public interface MediaCodecFactory {
    VideoRenderer createCodec(String name) throws IOException;
}
