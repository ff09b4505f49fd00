package media.pipeline;

import android.media.AudioFormat;

import java.util.HashMap;

import app.codec.AudioCodec;

/**
 * PCM sizes and names shared by the audio recorder, mixer and encoder.
 */
public final class AudioUtils {

    /**
     * Samples per channel in one PCM buffer: one AAC frame, so the encoder gives one output per
     * input.
     */
    public static final int SAMPLES_PER_BUFFER = 1024;

    public static final AudioCodec defaultCodec = new AudioCodec("AAC", new HashMap<>());

    public static String describe(Thread thread) {
        return thread.getName() + "(id=" + thread.getId() + ", priority=" + thread.getPriority() + ", state=" + thread.getState() + ")";
    }

    public static int bytesPerSample(int format) {
        switch (format) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
            default:
                return 2;
        }
    }

    /**
     * Bytes of one buffer: 1024 samples per channel, whatever the rate.
     */
    public static int getBufferSize(int channels, int sampleRate, int format) {
        return SAMPLES_PER_BUFFER * channels * bytesPerSample(format);
    }

    /**
     * The encoder takes one whole buffer per input.
     */
    public static int calculateMaxInputSize(int channels, int sampleRate, int format) {
        return getBufferSize(channels, sampleRate, format);
    }

    public static String getFormatName(int format) {
        switch (format) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return "PCM_8BIT";
            case AudioFormat.ENCODING_PCM_16BIT:
                return "PCM_16BIT";
            case AudioFormat.ENCODING_PCM_FLOAT:
                return "PCM_FLOAT";
            default:
                return "UNKNOWN(" + format + ")";
        }
    }

    /**
     * Channel count of an input channel mask, e.g. CHANNEL_IN_MONO gives 1.
     */
    public static int channelConfig(int channelMask) {
        return Integer.bitCount(channelMask);
    }
}
