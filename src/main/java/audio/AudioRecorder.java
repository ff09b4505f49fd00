/*
 * Declares the contract for an audio capture component: start it with a source type, channel
 * count, sample rate and encoding, stop it, toggle noise suppression, echo cancellation and mute,
 * and query its state. Captured audio goes out through SampleCallback, failures through
 * ErrorCallback with an AudioErrorCode, and source changes through SourceCallback. AudioSoundMixer
 * implements SampleCallback, so a recorder's samples can be fed straight into it.
 */
package audio;

import androidx.annotation.Nullable;

import capture.MediaProjectionProvider;

public interface AudioRecorder {

    /**
     * format is an encoding constant; AudioSoundMixer accepts only AudioFormat.ENCODING_PCM_16BIT
     * with one channel.
     */
    boolean start(
            AudioSourceType source, int channels, int sampleRate, int format, @Nullable MediaProjectionProvider projectProvider);

    boolean stop();

    void setErrorCallback(ErrorCallback errorCallback);

    void setSampleCallback(SampleCallback callback);

    boolean setNoiseSuppression(boolean enabled);

    boolean setEchoCanceler(boolean enabled);

    boolean setMuted(boolean muted);

    boolean isMuted();

    boolean isRecording();

    boolean isPaused();

    void setSourceCallback(SourceCallback sourceCallback);

    enum AudioErrorCode {
        /**
         * audio record init exception
         */
        AUDIO_RECORD_INIT_EXCEPTION,

        /**
         * audio record start exception
         */
        AUDIO_RECORD_START_EXCEPTION,

        /**
         * audio record start state mismatch
         */
        AUDIO_RECORD_START_STATE_MISMATCH,

        /**
         * audio record error silence
         */
        AUDIO_RECORD_ERROR_SILENCE,

        /**
         * audio record error exception
         */
        AUDIO_RECORD_ERROR_EXCEPTION;

        public static AudioErrorCode[] allCodes() {
            // Builds a fresh array on each call, in declaration order, so a caller may change it
            // without affecting others.
            return new AudioErrorCode[]{
                    AUDIO_RECORD_INIT_EXCEPTION, AUDIO_RECORD_START_EXCEPTION,
                    AUDIO_RECORD_START_STATE_MISMATCH, AUDIO_RECORD_ERROR_SILENCE, AUDIO_RECORD_ERROR_EXCEPTION
            };
        }
    }

    interface SampleCallback {
        /**
         * key names the producing source; AudioSoundMixer sends its combined output under
         * AudioSourceType.MIX.
         */
        void onAudioSample(AudioSourceType key, AudioSample audioSample);
    }

    interface ErrorCallback {
        void onStateMismatch(AudioSourceType source, AudioErrorCode audioErrorCode, String errorMessage);

        void onException(AudioSourceType source, AudioErrorCode audioErrorCode, String errorMessage);

        void onStartFailure(AudioSourceType source, AudioErrorCode audioErrorCode, String errorMessage);
    }

    interface SourceCallback {
        void onSourceAdded(AudioSourceType type);

        void onSourceRemoved(AudioSourceType type);
    }
}
