/*
 * Keeps one sample's encryption parameters and mirrors them into a reused MediaCodec.CryptoInfo,
 * which getCryptoInfo hands out. set writes the public fields and the platform object in one call;
 * on API 24 and above it also updates an encryption pattern through PatternHolder, which is not
 * created on lower levels.
 */
package decoder.buffer;

import android.annotation.TargetApi;
import android.media.MediaCodec;

import com.google.android.exoplayer2.util.Util;

public final class CryptoInfoHolder {
    public final MediaCodec.CryptoInfo cryptoInfo;
    public final PatternHolder patternHolder;

    public int numSubSamples;
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public byte[] key;
    public byte[] iv;
    public int mode;
    public int encryptedBlocks;
    public int clearBlocks;

    public CryptoInfoHolder() {
        cryptoInfo = new MediaCodec.CryptoInfo();
        // Below API 24 the holder is null; set checks the same SDK level before using it, so it is
        // never dereferenced there.
        patternHolder = Util.SDK_INT >= 24 ? new PatternHolder(cryptoInfo) : null;
    }

    public MediaCodec.CryptoInfo getCryptoInfo() {
        return cryptoInfo;
    }

    public void set(
            int numSubSamples,
            int[] numBytesOfClearData,
            int[] numBytesOfEncryptedData,
            byte[] key,
            byte[] iv,
            int mode,
            int encryptedBlocks,
            int clearBlocks) {
        this.numSubSamples = numSubSamples;
        this.numBytesOfClearData = numBytesOfClearData;
        this.numBytesOfEncryptedData = numBytesOfEncryptedData;
        this.key = key;
        this.iv = iv;
        this.mode = mode;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
        // The arrays are assigned, not copied, so the caller's arrays are shared by this holder
        // and the CryptoInfo; changing them later changes what the codec sees.
        cryptoInfo.numSubSamples = numSubSamples;
        cryptoInfo.numBytesOfClearData = numBytesOfClearData;
        cryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
        cryptoInfo.key = key;
        cryptoInfo.iv = iv;
        cryptoInfo.mode = mode;
        if (Util.SDK_INT >= 24) {
            PatternHolder.applyPattern(patternHolder, encryptedBlocks, clearBlocks);
        }
    }

    @TargetApi(24)
    public static final class PatternHolder {
        public final MediaCodec.CryptoInfo cryptoInfo;
        public final MediaCodec.CryptoInfo.Pattern pattern;

        public PatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
            this.cryptoInfo = cryptoInfo;
            // The pattern starts at 0 encrypted and 0 clear blocks and is reused; updatePattern
            // sets its counts and attaches it to the CryptoInfo.
            this.pattern = PatternFactory.createPattern(0, 0);
        }

        public static void applyPattern(
                PatternHolder patternHolder, int encryptedBlocks, int clearBlocks) {
            patternHolder.updatePattern(encryptedBlocks, clearBlocks);
        }

        public final void updatePattern(int encryptedBlocks, int clearBlocks) {
            pattern.set(encryptedBlocks, clearBlocks);
            cryptoInfo.setPattern(pattern);
        }
    }
}
