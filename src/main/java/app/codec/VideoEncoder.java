package app.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.bravolia.module.videocre.frame.VideoFrame;

import media.frame.EncodedVideoFrame;
import media.pipeline.EncodeResult;

/**
 * Video counterpart of AudioEncoder: init, then encode while active, then release.
 */
public interface VideoEncoder {

    EncodeResult init(EncoderConfig config, EncoderCallback callback);

    /**
     * Encodes one raw frame; the filter asks for a key or a delta frame.
     */
    EncodeResult encode(VideoFrame frame, FrameFilter filter);

    EncodeResult setActive(boolean active);

    EncodeResult release();

    interface EncoderCallback {
        void onOutputFormatChanged(MediaFormat format);

        void onFrameEncoded(EncodedVideoFrame frame, MediaCodec.BufferInfo info);

        void onReleased(MediaFormat format);
    }

    class EncoderConfig {
        public int width;
        public int height;
        public int frameRate;
        /**
         * In thousands, like AudioEncoder.EncoderConfig.bitRate.
         */
        public int bitRate;
    }

    /**
     * The frame types wanted for the next encode (WebRTC EncodeInfo).
     */
    class FrameFilter {
        public final EncodedVideoFrame.Flag[] flags;

        public FrameFilter(EncodedVideoFrame.Flag[] flags) {
            this.flags = flags;
        }

        public boolean wantsKeyFrame() {
            for (EncodedVideoFrame.Flag flag : flags) {
                if (flag == EncodedVideoFrame.Flag.VideoFrameKey) {
                    return true;
                }
            }
            return false;
        }
    }
}
