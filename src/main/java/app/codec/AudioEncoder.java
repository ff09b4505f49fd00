package app.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import media.frame.AudioFrame;
import media.frame.EncodedFrame;
import media.pipeline.EncodeResult;

public interface AudioEncoder {

    /**
     * 释放编码器
     *
     * @return EncodeResult
     */
    EncodeResult release();

    /**
     * 是否开启编码
     *
     * @return EncodeResult
     */
    EncodeResult setActive(boolean active);

    /**
     * 编码一帧音频
     * @param audioFrame 音频帧
     * @return EncodeResult
     */
    EncodeResult encode(AudioFrame audioFrame);

    /*
     * 初始化编码器
     * @param settings      配置
     * @param callback      回调
     * @return EncodeResult
     */
    EncodeResult init(EncoderConfig settings, AudioEncoder.EncoderCallback callback);

    /**
     * 编码回调
     */
    interface EncoderCallback {
        /**
         * 编码格式发生变化
         * @param format 编码格式
         */
        void onOutputFormatChanged(MediaFormat format);

        /**
         * 编码完毕回调
         * @param frame 编码后的音频帧
         * @param info 缓冲区信息
         */
        void onFrameEncoded(EncodedFrame frame, MediaCodec.BufferInfo info);

        /**
         * 释放
         * @param format 编码格式
         */
        void onReleased(MediaFormat format);
    }

    /**
     * 编码配置
     */
    class EncoderConfig {
        /**
         * HardwareAudioEncoder reads these in init.
         */
        public int channelCount;
        public int sampleRate;
        /**
         * In thousands: HardwareAudioEncoder multiplies by 1000, so 128 becomes 128000 bit/s.
         */
        public int bitRate;
        /**
         * Sample format, used with channelCount and sampleRate to size the largest input buffer.
         */
        public int format;
    }
}
