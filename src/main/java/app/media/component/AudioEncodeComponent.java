/*
 * Runs an AudioEncoder through a Handler on the component's own HandlerThread. Configure, start,
 * stop, encode and release are all handed to that handler through HandlerUtils. onSample retains
 * each AudioFrame and queues its encode, and the encode task releases the frame afterwards.
 * Encoder output, format changes and release are forwarded to an optional EncoderCallback given
 * through setListener. The running flag decides which samples are queued. dispose queues the
 * encoder release and then quits the looper with quitSafely.
 */
package app.media.component;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import com.bravolia.module.videocre.Logging;

import app.util.HandlerUtils;

import media.pipeline.ModuleResult;
import media.pipeline.ModuleType;

import capture.CapturerObserver;

import app.codec.AudioEncoder;

import media.frame.AudioFrame;
import media.frame.EncodedFrame;
import media.frame.MediaFrame;

/**
 * Description:
 *  ①音频编码组件，在单独的线程上进行编码
 */
public class AudioEncodeComponent extends BaseComponent implements CapturerObserver, AudioEncoder.EncoderCallback {

    public final String tag = "AudioEncodeComponent@" + System.identityHashCode(AudioEncodeComponent.this);

    public final AudioEncoder encoder;
    public final AudioEncoder.EncoderConfig callback;
    public final Handler handler;
    /**
     * May be null, in which case encoder callbacks are dropped.
     */
    public AudioEncoder.EncoderCallback listener;
    /**
     * Volatile because start and stop write it on the caller's thread, while onSample reads it on
     * whatever thread delivers samples.
     */
    public volatile boolean running;
    /**
     * Blocks on the encode future. The finally block releases the frame even when encoding fails,
     * which balances the retain taken in onSample.
     */
    public final void encodeFrame(final boolean isFirstFrame, final MediaFrame dataFrame) {
        if (isFirstFrame) {
            Logging.log(tag, "receive first audio frame");
        }

        try {
            encoder.encode((AudioFrame) dataFrame).get();
        } catch (Exception e) {
            reportError(7304, e);
        }finally {
            dataFrame.release();
        }
    }


    public AudioEncodeComponent(AudioEncoder codec, AudioEncoder.EncoderConfig listener) {
        encoder = codec;
        callback = listener;
        // The thread must be started before getLooper is called, since the Handler is bound to the
        // looper of this dedicated thread.
        final HandlerThread thread  = new HandlerThread(tag);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public final void releaseEncoder() {
        try {
            encoder.release().get();
        } catch (Exception e) {
            reportError(7303, e);
        }
    }
    public final void configure() {
        try {
            // Errors thrown by init are reported as 7300. Start, stop and release report 7301,
            // 7302 and 7303.
            encoder.init(callback, this);
        } catch (Exception e) {
            reportError(7300, e);
        }
    }

    public void setListener(AudioEncoder.EncoderCallback listener) {
        this.listener = listener;
    }

    public final void startEncoder() {
        try {
            encoder.setActive(true).get();
        } catch (Exception e) {
            reportError(7301, e);
        }
    }

    public final void stopEncoder() {
        try {
            encoder.setActive(false).get();
        } catch (Exception e) {
            reportError(7302, e);
        }
    }

    @Override
    public void onOutputFormatChanged(MediaFormat outputFormat) {
        if(listener != null)   listener.onOutputFormatChanged(outputFormat);
    }

    @Override
    public void onFrameEncoded(EncodedFrame encoded, MediaCodec.BufferInfo info) {
        if(listener != null)  listener.onFrameEncoded(encoded, info);
    }

    @Override
    public void onReleased(MediaFormat outputFormat) {
        if(listener != null)  listener.onReleased(outputFormat);
    }

    @Override
    public ModuleResult initialize(Context context) {
        // Returns OK whatever happens, and unlike start and stop it does not check disposal.
        // Configuration failures surface only through reportError.
        HandlerUtils.invoke(handler,this::configure);
        return ModuleResult.OK;
    }

    @Override
    public ModuleResult start() {
        ensureNotDisposed();
        Logging.log(tag, "start");
        // The flag is set before startEncoder is posted, so samples that arrive from now on are
        // queued behind the start task.
        running = true;

        HandlerUtils.post(handler,this::startEncoder, true);

        return ModuleResult.OK;
    }

    @Override
    public ModuleResult stop() {
        ensureNotDisposed();
        Logging.log(tag, "stop");
        // Cleared first, so no new samples are queued once stopEncoder has been posted.
        running = false;
        HandlerUtils.post(handler,this::stopEncoder, true);

        return ModuleResult.OK;
    }

    @Override
    public ModuleResult dispose() {
        Logging.log(tag, "dispose");
        // Only the first dispose posts the release and quits the looper. With quitSafely, messages
        // that are already due still run before the thread ends.
        if (!disposed.getAndSet(true)) {
            HandlerUtils.post(handler,this::releaseEncoder, true);
            handler.getLooper().quitSafely();
        }

        return ModuleResult.OK;
    }

    @Override
    public ModuleType getModule() {
        return ModuleType.AUDIO_ENCODER;
    }

    @Override
    public void onSample(MediaFrame data, boolean isFirstFrame) {
            // Samples are accepted only while running, not disposed, and an AudioFrame. Anything
            // else is ignored without a retain.
            if (running && !disposed.get() && data instanceof AudioFrame) {
                // The retain keeps the frame alive until the queued encode runs. If the post is
                // refused, the frame is released at once to keep its count balanced.
                data.retain();
                if (!HandlerUtils.post(handler, () -> encodeFrame(isFirstFrame, data), false)) {
                    data.release();
                }
            }
    }

    /**
     * finish, disable and setEnabled do nothing here.
     */
    @Override
    public void finish() {

    }

    @Override
    public void disable() {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }
}
