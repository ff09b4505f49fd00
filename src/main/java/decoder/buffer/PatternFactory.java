/*
 * Builds a MediaCodec.CryptoInfo.Pattern from counts of blocks to encrypt and blocks to skip.
 */
package decoder.buffer;

import android.media.MediaCodec;

public final class PatternFactory {
    public static MediaCodec.CryptoInfo.Pattern createPattern(
            int blocksToEncrypt, int blocksToSkip) {
        return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }
}
