/*
 * Drives one recorder through a fixed life cycle: initialize builds an AndroidAudioRecorder and
 * wires its callbacks, and start registers the source with the mixer and starts recording.
 * stopCapture undoes both, and dispose stops capture, finishes the sink and drops it. Samples
 * arrive on recorder or mixer callbacks, so sink and recording are volatile. deliverSample wraps
 * each sample as an AudioFrame for the sink. After dispose, start, setMuted, initialize and
 * dispose all throw AssertionError.
 */
package capture;

import android.content.Context;

import com.bravolia.module.videocre.Logging;

import app.util.ThreadUtils;

import audio.AndroidAudioRecorder;
import audio.AudioRecorder;
import audio.AudioSample;
import audio.AudioSoundMixer;
import audio.AudioSourceType;

import media.pipeline.ModuleResult;
import media.pipeline.ModuleType;

import media.frame.AudioFrame;

/**
 * Records one audio source; samples reach the sink directly, or through the mixer when one is
 * given. Control methods call ThreadUtils.assertThread first.
 */
public class AudioCapturerImpl implements AudioCapturer, AudioRecorder.SampleCallback, AudioRecorder.SourceCallback {

    public final AudioSourceType source;

    public final String tag;

    public AudioCapturer.AudioSettings settings;

    public AudioRecorder audioRecord;

    /**
     * Read once per sample into a local in deliverSample, so nulling it in dispose makes delivery
     * stop rather than fail midway.
     */
    public volatile CapturerObserver sink;

    public AudioSoundMixer mixer;

    public final MediaProjectionProvider projectionProvider;

    public AudioRecorder.ErrorCallback errorCallback;

    /**
     * Set only by dispose and never cleared, so a disposed instance cannot be reused.
     */
    public boolean disposed;

    /**
     * True only between a confirmed start and the next stopCapture; setMuted and stopCapture reach
     * the recorder only while it is set.
     */
    public volatile boolean recording;

    /**
     * Passed to the sink as the start flag: true until the first delivered sample, and true again
     * after each initialize.
     */
    public boolean firstSample;

    public AudioCapturerImpl(AudioSourceType source, MediaProjectionProvider projectionProvider) {
        this.disposed = false;
        this.firstSample = true;
        this.tag = "AudioCapturerAndroid@" + System.identityHashCode(this);
        this.source = source;
        this.projectionProvider = projectionProvider;
    }

    /**
     * Throws AssertionError rather than returning a ModuleResult, so misuse such as start before
     * initialize surfaces as an Error.
     */
    public static void checkArgument(boolean exp, String error) {
        if (!exp) {
            throw new AssertionError(error);
        }
    }

    @Override
    public ModuleResult start() {
        ThreadUtils.assertThread();
        checkArgument(!disposed, "capturer is disposed");
        checkArgument(audioRecord != null, "audioRecord is null");
        log("startRecording");
        // Restarting goes through stopCapture, which removes the source from the mixer before it
        // is added again below.
        if (recording) {
            log("already working, restart!");
            stopCapture();
        }
        if (mixer != null) {
            mixer.addSource(source, settings.channelCount, settings.sampleRate, settings.format, settings.volume);
        }
        boolean success = audioRecord.start(source, settings.channelCount, settings.sampleRate, settings.format, projectionProvider);
        // The start result and isRecording must both agree; on ERROR recording stays false, so
        // stopCapture will not call stop on the recorder.
        if (!success || !audioRecord.isRecording()) {
            return ModuleResult.ERROR;
        } else {
            recording = true;
            return ModuleResult.OK;
        }
    }

    @Override
    public ModuleResult setMuted(boolean mute) {
        ThreadUtils.assertThread();
        checkArgument(!disposed, "capturer is disposed.");
        // A mute request made before start is not stored; it returns OK without reaching the
        // recorder.
        if (recording) {
            this.audioRecord.setMuted(mute);
        }
        return ModuleResult.OK;
    }

    @Override
    public void setCallback(AudioRecorder.ErrorCallback audioRecordError) {
        this.errorCallback = audioRecordError;
    }

    @Override
    public void onAudioSample(AudioSourceType audioSource, AudioSample audioSample) {
        // Per-source samples are handed on to the mixer; MIX samples, and all samples when no
        // mixer is set, go straight to the sink.
        if (mixer != null && audioSource != AudioSourceType.MIX) {
            mixer.onAudioSample(audioSource, audioSample);
        } else {
            deliverSample(audioSample);
        }
    }

    @Override
    public void onSourceAdded(AudioSourceType audioSource) {
        // The recorder's source events switch the sink between enabled and disabled.
        sink.setEnabled(true);
    }

    @Override
    public void onSourceRemoved(AudioSourceType audioSource) {
        sink.disable();
    }

    @Override
    public ModuleResult dispose() {
        ThreadUtils.assertThread();
        checkArgument(!disposed, "capturer is disposed.");
        log("dispose");
        // The recorder is stopped before the sink is finished; once sink is null, any late
        // deliverSample returns early.
        stopCapture();
        sink.finish();
        sink = null;
        audioRecord = null;
        disposed = true;

        return ModuleResult.OK;
    }

    public final void log(String text) {
        Logging.log(tag, text + "@" + source);
    }

    public final void deliverSample(final AudioSample audioSample) {
        final CapturerObserver currentSink = sink;
        if (currentSink == null) {
            return;
        }
        if (firstSample) {
            log("record first sample");
        }
        // The frame is stamped with System.nanoTime at delivery and carries audioSample::release
        // as its release action; it is released as soon as onSample returns.
        final AudioFrame pooledSample = new AudioFrame(audioSample.getBuffer(), System.nanoTime(), audioSample::release);
        currentSink.onSample(pooledSample, firstSample);
        pooledSample.release();

        firstSample = false;
    }

    public ModuleResult stopCapture() {
        ThreadUtils.assertThread();
        log("stopCapture");
        // The mixer source is removed even when not recording, so stopCapture also applies after a
        // failed start.
        if (mixer != null) {
            mixer.removeSource(source);
        }
        if (recording) {
            checkArgument(!disposed, "capturer is disposed");
            checkArgument(audioRecord != null, "audioRecord is null");
            recording = false;
            audioRecord.stop();
        }
        return ModuleResult.OK;
    }

    @Override
    public ModuleResult initialize(Context context, final AudioCapturer.AudioSettings audioSettings, AudioSoundMixer soundMixer, final CapturerObserver capturerObserver) {
        ThreadUtils.assertThread();
        checkArgument(capturerObserver != null, "capture is null");
        checkArgument(audioSettings != null, "capture setting is null");
        checkArgument(!disposed, "capturer is disposed.");
        log("initialize");
        // Resetting the flag means the first sample after re-initializing is again reported to the
        // sink as the start.
        firstSample = true;
        this.settings = audioSettings;
        this.mixer = soundMixer;
        this.sink = capturerObserver;
        // A new recorder is built on every call and takes the current errorCallback, so
        // setCallback must run before initialize to take effect.
        this.audioRecord = new AndroidAudioRecorder(context);
        audioRecord.setSourceCallback(this);
        audioRecord.setErrorCallback(this.errorCallback);
        // With a mixer, recorded samples go through it before reaching this capturer
        if (mixer != null) {
            audioRecord.setSampleCallback(this.mixer);
            mixer.setListener(this);
        } else {
            audioRecord.setSampleCallback(this);
        }
        audioRecord.setEchoCanceler(audioSettings.echoCancel);
        audioRecord.setNoiseSuppression(audioSettings.noiseSuppress);


        return ModuleResult.OK;
    }

    @Override
    public ModuleType getModule() {
        // PLAYBACK maps to the playback capturer; every other source, MIX included, reports as the
        // mic capturer.
        return this.source == AudioSourceType.PLAYBACK ? ModuleType.AUDIO_PLAYBACK_CAPTURER : ModuleType.AUDIO_MIC_CAPTURER;
    }
}
