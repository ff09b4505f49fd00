package media.transcode;

import android.media.MediaCodec;
import android.media.MediaFormat;

/**
 * Base of an audio step between a decoder and an encoder: holds both codecs, the encoder's output
 * format and, once the decoder reports it, the decoded format (mediaFormat) with its sample rate
 * and channel counts.
 */
public abstract class AudioDecoderBase {
    public final MediaCodec decoder;
    public final MediaCodec encoder;
    public final MediaFormat outputFormat;
    public MediaFormat mediaFormat;
    public int inputChannelCount;
    public int channelCount;
    public int sampleRate;

    public AudioDecoderBase(MediaCodec decoder, MediaCodec encoder, MediaFormat outFormat) {
        this.decoder = decoder;
        this.encoder = encoder;
        this.outputFormat = outFormat;
    }

    public void onOutputFormatChanged(MediaFormat format) {
        mediaFormat = format;
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        inputChannelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        if (sampleRate != outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)) {
            throw new UnsupportedOperationException("Audio sample rate conversion not supported.");
        }
        channelCount = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        if (channelCount != inputChannelCount) {
            throw new UnsupportedOperationException("Audio channel count conversion not supported.");
        }
    }
}
