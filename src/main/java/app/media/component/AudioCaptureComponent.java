/*
 * Wraps an AudioCapturer as a pipeline component. initialize hands the capturer its settings, the
 * AudioSoundMixer and the AudioEncodeComponent that receives samples. start begins capture or
 * unmutes, stop mutes, and dispose releases the capturer once. Each call blocks on the capturer's
 * future with get(), and any exception is turned into a numbered error through reportError while
 * the method returns ERROR. The component also registers itself as the capturer's error callback,
 * with separate code ranges for microphone and other sources. Once disposed, initialize, start and
 * stop throw from ensureNotDisposed.
 */
package app.media.component;

import android.content.Context;

import com.bravolia.module.videocre.Logging;

import media.pipeline.ModuleResult;
import media.pipeline.ModuleType;

import audio.AudioSourceType;
import audio.AudioSoundMixer;
import audio.AudioRecorder;

import capture.AudioCapturer;

import java.util.concurrent.atomic.AtomicBoolean;

public class AudioCaptureComponent extends BaseComponent implements AudioRecorder.ErrorCallback {

    /**
     * The identity hash tells the log lines of separate instances apart.
     */
    public final String tag = "AudioCaptureComponent@" + System.identityHashCode(AudioCaptureComponent.this);

    public final AudioCapturer capture;
    public final AudioSoundMixer source;
    public final AudioEncodeComponent sink;
    public final AudioCapturer.AudioSettings listener;

    /**
     * This stays true until a capture.start() call returns OK. It decides whether start begins
     * capture or only unmutes.
     */
    public final AtomicBoolean firstStart = new AtomicBoolean(true);

    public AudioCaptureComponent(AudioCapturer view, AudioSoundMixer source, AudioEncodeComponent sink, AudioCapturer.AudioSettings listener) {
        capture = view;
        this.source = source;
        this.sink = sink;
        this.listener = listener;

        // Registered in the constructor, so recorder failures reach onException, onStartFailure
        // and onStateMismatch from the outset.
        view.setCallback(AudioCaptureComponent.this);

    }

    @Override
    public ModuleResult dispose() {
        Logging.log(tag, "dispose");
        // getAndSet makes dispose idempotent. The first call disposes the capturer and returns its
        // result. Later calls return OK without touching the capturer.
        if (!disposed.getAndSet(true)) {
            ModuleResult result = ModuleResult.ERROR;
            try {
                result = capture.dispose().get();
            } catch (Exception e) {
                reportError(7203, e);
            }

            return result;
        } else {
            return ModuleResult.OK;
        }
    }

    @Override
    public void onException(AudioSourceType type, AudioRecorder.AudioErrorCode code, String cause) {
        int error;
        Exception cause1;
        // Microphone runtime failures report 7402, or 7403 when the code is
        // AUDIO_RECORD_ERROR_SILENCE. Every other source reports 7406. The message is the same in
        // both branches.
        if (type == AudioSourceType.MIC) {
            error = 7402;
            if (code == AudioRecorder.AudioErrorCode.AUDIO_RECORD_ERROR_SILENCE) {
                error = 7403;

            }

            cause1 = new RuntimeException("audio source: " + type + ", record failed: " + cause);
        } else {
            error = 7406;
            cause1 = new RuntimeException("audio source: " + type + ", record failed: " + cause);
        }

        reportError(error, cause1);

    }

    @Override
    public ModuleResult initialize(Context context) {
        ensureNotDisposed();
        Logging.log(tag, "initialize");
        ModuleResult result = ModuleResult.ERROR;
        try {
            result = capture.initialize(context, listener, source, sink).get();
        } catch (Exception e) {
            reportError(7200, e);
        }

        return result;
    }

    @Override
    public void onStartFailure(AudioSourceType type, AudioRecorder.AudioErrorCode code, String message) {
        int errorCode;
        // Start failures report 7401 for the microphone and 7405 for any other source.
        if (type == AudioSourceType.MIC) {
            errorCode = 7401;
        } else {
            errorCode = 7405;
        }

        reportError(errorCode, new RuntimeException("audio source: " + type + ", start failed: " + code + ", " + message));

    }

    @Override
    public void onStateMismatch(AudioSourceType type, AudioRecorder.AudioErrorCode code, String message) {
        // Init failures report 7400 for the microphone and 7404 otherwise. The microphone codes
        // fall in 7400 to 7403 and the other sources in 7404 to 7406.
        int error = 7400;
        if (type != AudioSourceType.MIC) {
            error = 7404;
        }

        reportError(error, new RuntimeException("audio source: " + type + ", init failed: " + message));
    }

    @Override
    public ModuleResult start() {
        ensureNotDisposed();
        // Until capture.start() succeeds, start calls it. Every later start unmutes the capture
        // instead, while stop() mutes it.
        boolean isFirstStart = firstStart.getAndSet(false);
        Logging.log(tag, "start, isFirstStart: " + isFirstStart);
        ModuleResult result = ModuleResult.ERROR;
        try {

            result = isFirstStart ? capture.start().get() : capture.setMuted(false).get();
        } catch (Exception e) {
            reportError(7201, e);
        }
        // Example: the first start throws, so result stays ERROR and 7201 is reported. firstStart
        // is then set back to true, so the next start retries capture.start() rather than unmuting
        // a capturer that never started.
        if (isFirstStart && result != ModuleResult.OK) {
            firstStart.set(true);
        }

        return result;
    }

    @Override
    public ModuleResult stop() {
        ensureNotDisposed();
        Logging.log(tag, "stop");
        ModuleResult result = ModuleResult.ERROR;
        try {
            // Stopping only mutes, so the capturer keeps running and the next start can unmute it.
            result = capture.setMuted(true).get();
        } catch (Exception e) {
            reportError(7202, e);
        }

        return result;
    }

    @Override
    public ModuleType getModule() {
        return capture.getModule();
    }
}
