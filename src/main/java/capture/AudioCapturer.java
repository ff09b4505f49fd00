/*
 * Declares the audio capture module contract: settings for format, sample rate, channels, volume
 * and effects, plus initialize, start, mute and dispose calls, with initialize coming before
 * start.
 */
package capture;

import android.content.Context;

import audio.AudioRecorder;
import audio.AudioSoundMixer;

import media.pipeline.ModuleProvider;
import media.pipeline.ModuleResult;

public interface AudioCapturer extends ModuleProvider {

    class AudioSettings {
        /**
         * 采样格式
         */
        public int format;

        /**
         * 声音的采样频率
         */
        public int sampleRate;

        /**
         * 声道的数量
         */
        public int channelCount;

        /**
         * 音量
         */
        public float volume = 1f;

        /**
         * Handed to the recorder's echo canceler during initialize.
         */
        public boolean echoCancel;

        /**
         * Handed to the recorder's noise suppression during initialize.
         */
        public boolean noiseSuppress;
    }

    ModuleResult setMuted(boolean mute);

    ModuleResult start();

    ModuleResult dispose();

    void setCallback(AudioRecorder.ErrorCallback audioRecordError);

    ModuleResult initialize(Context context, final AudioCapturer.AudioSettings audioSettings, AudioSoundMixer soundMixer, final CapturerObserver capturerObserver);
}
