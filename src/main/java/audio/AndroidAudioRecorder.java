/*
 * start builds an AudioRecord for the microphone or, through a media projection, for playback,
 * starts it, and runs readLoop on a new thread. stop clears the recording flag, stops the record,
 * waits up to 2 s for the thread, then frees the record, its effects and the projection through
 * releaseRecord. readLoop and the callers share the volatile recording and muted flags, and
 * buffers cycle through freeBuffers: readLoop polls one, fills it, and either offers it back at
 * once or hands it to the sample callback, whose release offers it back. Each start failure past
 * the first check calls releaseRecord and reports through the error callback.
 */
package audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.Process;

import com.bravolia.module.videocre.Logging;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

import capture.MediaProjectionProvider;
import capture.MediaProjectionWrapper;
import media.pipeline.AudioUtils;

/**
 * Records the microphone, or the playback of other apps through the MediaProjection (API 29), with
 * AudioRecord on its own thread (WebRTC WebRtcAudioRecord). Each full buffer goes to the sample
 * callback as an AudioSample whose release returns the buffer. While muted, buffers are read and
 * dropped. A microphone that gives only zeros for the first seconds is reported as silenced.
 */
public class AndroidAudioRecorder implements AudioRecorder {

    private static final String TAG = "AndroidAudioRecorder";
    /**
     * How long a microphone may deliver only zero bytes before silence is reported, once per
     * start.
     */
    private static final long SILENCE_REPORT_MS = 3000;

    public final Context context;
    /**
     * Pool of reusable read buffers, filled by readLoop and by released samples on whatever thread
     * releases them, so it must be a concurrent queue.
     */
    public final ConcurrentLinkedQueue<ByteBuffer> freeBuffers = new ConcurrentLinkedQueue<>();

    public ErrorCallback errorCallback;
    public SampleCallback sampleCallback;
    public SourceCallback sourceCallback;

    public boolean noiseSuppression;
    public boolean echoCanceler;
    /**
     * Volatile because callers write these flags while the read thread reads them; readLoop also
     * clears recording itself on a read error.
     */
    public volatile boolean muted;
    public volatile boolean recording;

    public AudioRecord audioRecord;
    public AcousticEchoCanceler aec;
    public NoiseSuppressor ns;
    public MediaProjectionWrapper projection;
    public Thread thread;
    public AudioSourceType source;

    public AndroidAudioRecorder(Context context) {
        this.context = context;
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean start(AudioSourceType source, int channels, int sampleRate, int format, MediaProjectionProvider projectProvider) {
        // A second start while recording is refused; otherwise stop first frees any record still
        // held, e.g. one whose loop ended after a read error left recording false but audioRecord
        // set.
        if (recording) {
            return false;
        }
        stop();
        this.source = source;
        final int bufferSize = AudioUtils.getBufferSize(channels, sampleRate, format);
        int channelMask = channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int minSize = AudioRecord.getMinBufferSize(sampleRate, channelMask, format);
        // The record's buffer holds at least two reads and never less than the platform minimum,
        // e.g. bufferSize 4096 with a minimum of 6000 gives max(6000, 8192) = 8192.
        int recordSize = Math.max(minSize, 2 * bufferSize);
        try {
            if (source == AudioSourceType.PLAYBACK) {
                // The projection is acquired inside the condition, and only when the API level is
                // at least 29 and a provider was given; a null projection fails the same way.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || projectProvider == null
                        || (projection = projectProvider.acquire()) == null) {
                    reportInitError("playback capture needs API 29 and a media projection");
                    return false;
                }
                // Only playback whose usage is media, game or unknown is captured.
                AudioPlaybackCaptureConfiguration config = PlaybackCaptureBuilderFactory.createBuilder(projection.getProjection())
                        .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                        .addMatchingUsage(AudioAttributes.USAGE_GAME)
                        .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                        .build();
                audioRecord = AudioRecordBuilderFactory.createBuilder()
                        .setAudioFormat(new AudioFormat.Builder().setEncoding(format).setSampleRate(sampleRate).setChannelMask(channelMask).build())
                        .setBufferSizeInBytes(recordSize)
                        .setAudioPlaybackCaptureConfig(config)
                        .build();
            } else {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelMask, format, recordSize);
            }
        } catch (Exception e) {
            reportInitError("AudioRecord ctor error: " + e.getMessage());
            return false;
        }
        // Construction can return without throwing yet leave the record uninitialised; this is
        // reported like a constructor error.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            reportInitError("AudioRecord state: " + audioRecord.getState());
            return false;
        }
        // Echo canceler and noise suppressor are attached to the record's session before recording
        // starts, and only for the microphone.
        if (source == AudioSourceType.MIC) {
            enableEffects(audioRecord.getAudioSessionId());
        }
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            releaseRecord();
            if (errorCallback != null) {
                errorCallback.onStartFailure(source, AudioErrorCode.AUDIO_RECORD_START_EXCEPTION, "startRecording failed: " + e.getMessage());
            }
            return false;
        }
        // The state is read into a local before releaseRecord, because releaseRecord sets
        // audioRecord to null.
        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            int state = audioRecord.getRecordingState();
            releaseRecord();
            if (errorCallback != null) {
                errorCallback.onStartFailure(source, AudioErrorCode.AUDIO_RECORD_START_STATE_MISMATCH, "recording state: " + state);
            }
            return false;
        }
        recording = true;
        // The thread gets its own reference, so it keeps reading the record it was started with
        // even after releaseRecord clears the field.
        final AudioRecord record = audioRecord;
        thread = new Thread(() -> readLoop(record, source, channels, sampleRate, format, bufferSize), TAG + "-" + source);
        thread.start();
        if (sourceCallback != null) {
            sourceCallback.onSourceAdded(source);
        }
        Logging.info(TAG, "start " + source + ", " + sampleRate + " Hz, " + channels + " ch, " + AudioUtils.getFormatName(format));
        return true;
    }

    public final void readLoop(AudioRecord record, AudioSourceType source, int channels, int sampleRate, int format, int bufferSize) {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        // Only the microphone is checked for silence.
        boolean checkSilence = source == AudioSourceType.MIC;
        long startMs = System.currentTimeMillis();
        while (recording) {
            ByteBuffer buffer = freeBuffers.poll();
            // A pooled buffer smaller than this start's bufferSize, e.g. one left from a start
            // with other settings, is replaced by a new direct buffer.
            if (buffer == null || buffer.capacity() < bufferSize) {
                buffer = ByteBuffer.allocateDirect(bufferSize);
            }
            // Resets position and limit so the read fills the buffer from index 0.
            buffer.clear();
            int read = record.read(buffer, bufferSize);
            // A short read delivers nothing and returns the buffer to the pool. A negative read
            // while still recording clears the flag, which ends the loop, and is reported once;
            // one after stop has cleared the flag is not reported.
            if (read != bufferSize) {
                freeBuffers.offer(buffer);
                if (read < 0 && recording) {
                    recording = false;
                    if (errorCallback != null) {
                        errorCallback.onException(source, AudioErrorCode.AUDIO_RECORD_ERROR_EXCEPTION, "read failed: " + read);
                    }
                }
                continue;
            }
            // The check stops at the first buffer with a non-zero byte, or after silence has
            // lasted SILENCE_REPORT_MS and been reported.
            if (checkSilence) {
                if (!isSilent(buffer, bufferSize)) {
                    checkSilence = false;
                } else if (System.currentTimeMillis() - startMs >= SILENCE_REPORT_MS) {
                    checkSilence = false;
                    if (errorCallback != null) {
                        errorCallback.onException(source, AudioErrorCode.AUDIO_RECORD_ERROR_SILENCE, "no sound for " + SILENCE_REPORT_MS + " ms");
                    }
                }
            }
            // While muted, or with no sample callback, each full buffer is read and dropped
            // straight back into the pool.
            if (muted || sampleCallback == null) {
                freeBuffers.offer(buffer);
                continue;
            }
            final ByteBuffer sampleBuffer = buffer;
            // The sample owns the buffer until its release runs; until then readLoop cannot poll
            // it again.
            sampleCallback.onAudioSample(source, new AudioSample(channels, sampleRate, format, sampleBuffer, () -> freeBuffers.offer(sampleBuffer)));
        }
    }

    /**
     * True when every byte is zero; the absolute reads leave the buffer's position untouched.
     */
    private static boolean isSilent(ByteBuffer buffer, int size) {
        for (int i = 0; i < size; i++) {
            if (buffer.get(i) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Init failures are reported through onStateMismatch with the INIT_EXCEPTION code, after
     * freeing whatever was already built.
     */
    private void reportInitError(String message) {
        Logging.warn(TAG, "init failed: " + message);
        releaseRecord();
        if (errorCallback != null) {
            errorCallback.onStateMismatch(source, AudioErrorCode.AUDIO_RECORD_INIT_EXCEPTION, message);
        }
    }

    private void enableEffects(int sessionId) {
        // Each effect is made only when it was requested and the device has it; create can still
        // return null, which leaves it off.
        if (echoCanceler && AcousticEchoCanceler.isAvailable()) {
            aec = AcousticEchoCanceler.create(sessionId);
            if (aec != null) {
                aec.setEnabled(true);
            }
        }
        if (noiseSuppression && NoiseSuppressor.isAvailable()) {
            ns = NoiseSuppressor.create(sessionId);
            if (ns != null) {
                ns.setEnabled(true);
            }
        }
    }

    /**
     * Each field is nulled after freeing, so a second call does nothing.
     */
    private void releaseRecord() {
        if (aec != null) {
            aec.release();
            aec = null;
        }
        if (ns != null) {
            ns.release();
            ns = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        if (projection != null) {
            projection.stop();
            projection = null;
        }
    }

    @Override
    public boolean stop() {
        // With no record held, for instance after a failed start or an earlier stop, there is
        // nothing to stop and false is returned.
        if (audioRecord == null) {
            return false;
        }
        Logging.info(TAG, "stop " + source);
        // The flag is cleared before the record is stopped, so the loop ends at its next check.
        recording = false;
        try {
            audioRecord.stop();
        } catch (IllegalStateException e) {
            Logging.warn(TAG, "AudioRecord.stop failed: " + e.getMessage());
        }
        if (thread != null) {
            try {
                // Waits at most 2000 ms; an interrupt during the wait is passed on by restoring
                // the thread's interrupt flag.
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        releaseRecord();
        if (sourceCallback != null) {
            sourceCallback.onSourceRemoved(source);
        }
        return true;
    }

    @Override
    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public void setSampleCallback(SampleCallback callback) {
        this.sampleCallback = callback;
    }

    /**
     * Applies to the microphone from the next start; false when the device has no suppressor.
     */
    @Override
    public boolean setNoiseSuppression(boolean enabled) {
        // Only stored; start reads it when the microphone record is made.
        noiseSuppression = enabled;
        return NoiseSuppressor.isAvailable();
    }

    /**
     * Applies to the microphone from the next start; false when the device has no canceler.
     */
    @Override
    public boolean setEchoCanceler(boolean enabled) {
        echoCanceler = enabled;
        return AcousticEchoCanceler.isAvailable();
    }

    @Override
    public boolean setMuted(boolean muted) {
        // The read thread sees the new value from its next full buffer on; the result is always
        // true.
        this.muted = muted;
        return true;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    /**
     * Recording, but muted.
     */
    @Override
    public boolean isPaused() {
        return recording && muted;
    }

    @Override
    public void setSourceCallback(SourceCallback sourceCallback) {
        this.sourceCallback = sourceCallback;
    }
}
