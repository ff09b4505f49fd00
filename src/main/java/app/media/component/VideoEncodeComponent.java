/*
 * Drives a VideoEncoder through a Handler on its own HandlerThread. Configure, start, stop, encode
 * and release are all handed to that handler. onSample retains each VideoFrame and queues its
 * encode, and the encode task releases the frame afterwards. A sample flagged as the first frame
 * is encoded with the key-frame filter and every other sample with the delta-frame filter. Output
 * and format events go to an optional EncoderCallback. dispose queues release and then quits the
 * looper with quitSafely.
 */
package app.media.component;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import com.bravolia.module.videocre.Logging;
import com.bravolia.module.videocre.frame.VideoFrame;

import app.util.HandlerUtils;

import app.codec.VideoEncoder;

import capture.CapturerObserver;

import media.pipeline.ModuleResult;
import media.pipeline.ModuleType;

import media.frame.EncodedVideoFrame;
import media.frame.MediaFrame;

/**
 * Description:
 *  ①视频编码器组件
 *
 */
public class VideoEncodeComponent extends BaseComponent implements CapturerObserver, VideoEncoder.EncoderCallback  {

    public final String tag = "VideoEncodeComponent@" + System.identityHashCode(VideoEncodeComponent.this);

    public final VideoEncoder encoder;
    public final VideoEncoder.EncoderConfig callback;

    public final Handler handler;
    /**
     * These are shared, immutable references holding one flag each. encodeFrame picks one of them
     * per frame.
     */
    public static final VideoEncoder.FrameFilter keyFrameFilter = new VideoEncoder.FrameFilter( new EncodedVideoFrame.Flag[]{ EncodedVideoFrame.Flag.VideoFrameKey});

    public static final VideoEncoder.FrameFilter deltaFrameFilter = new VideoEncoder.FrameFilter( new EncodedVideoFrame.Flag[]{ EncodedVideoFrame.Flag.VideoFrameDelta});

    /**
     * May be null, in which case encoder events are dropped.
     */
    public VideoEncoder.EncoderCallback listener;
    /**
     * Volatile because start and stop write it while the sample-delivery thread reads it.
     */
    public volatile boolean running;

    @Override
    public void onOutputFormatChanged(MediaFormat outputFormat) {
        if(listener!= null)    listener.onOutputFormatChanged(outputFormat);
    }

    @Override
    public void onReleased(MediaFormat outputFormat) {
        if(listener!= null)    listener.onReleased(outputFormat);
    }

    @Override
    public void onFrameEncoded(EncodedVideoFrame encoded, MediaCodec.BufferInfo info) {
        if(listener!= null)    listener.onFrameEncoded(encoded,info);
    }


    public VideoEncodeComponent(VideoEncoder codec, VideoEncoder.EncoderConfig callback) {
        encoder = codec;
        this.callback = callback;
        final HandlerThread thread  = new HandlerThread(tag);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private void releaseEncoder() {
        try {
            encoder.release().get();
        } catch (Exception e) {
            reportError(6303, e);
        }
    }


    private void configure() {
        try {
            // Init is awaited here, so its failure is reported as 6300 on the handler thread.
            encoder.init(callback, this).get();
        } catch (Exception e) {
            reportError(6300, e);
        }
    }


    private final void encodeFrame(final boolean isFirstFrame, final MediaFrame data) {
        if (isFirstFrame) {
            Logging.log(tag, "receive first video frame");
        }

        try {
            // The cast holds because onSample only queues VideoFrame instances. Example: a sample
            // passed with isFirstFrame true uses keyFrameFilter, and every later sample uses
            // deltaFrameFilter.
            encoder.encode((VideoFrame) data, (isFirstFrame ? keyFrameFilter : deltaFrameFilter)).get();
        } catch (Exception e) {
            reportError(6304, e);
        }finally {
            // This releases the retain taken in onSample, whether or not encoding succeeded.
            data.release();
        }
    }

    public void setListener(VideoEncoder.EncoderCallback listener) {
        this.listener = listener;
    }

    private final void startEncoder() {
        try {
            encoder.setActive(true).get();
        } catch (Exception e) {
            // Start, stop, release and encode failures report 6301, 6302, 6303 and 6304.
            reportError(6301, e);
        }
    }

    private final void stopEncoder() {
        try {
            encoder.setActive(false).get();
        } catch (Exception e) {
            reportError(6302, e);
        }
    }

    @Override
    public ModuleResult start() {
        ensureNotDisposed();
        Logging.log(tag, "start");
        running = true;
        // running is set before the start task is posted, so samples that arrive next are queued
        // behind it.
        HandlerUtils.post(handler,this::startEncoder, true);

        return ModuleResult.OK;
    }


    @Override
    public ModuleResult stop() {
        ensureNotDisposed();
        Logging.log(tag, "stop");
        // Cleared before stopEncoder is posted, so no frame is queued after the stop request.
        running = false;
        HandlerUtils.post(handler,this::stopEncoder, true);
        return ModuleResult.OK;
    }

    @Override
    public void onSample(MediaFrame data, boolean isFirstFrame) {
        // Only VideoFrame samples are taken, and only while running and not disposed. Others are
        // skipped without a retain.
        if (this.running && !this.disposed.get() && data instanceof VideoFrame) {
            data.retain();
            // If the handler refuses the task, the frame is released here instead of in
            // encodeFrame.
            if (!HandlerUtils.post(this.handler, () -> encodeFrame(isFirstFrame,data), false)) {
                data.release();
            }
        }
    }

    @Override
    public ModuleResult dispose() {
        Logging.log(tag, "dispose");
        // Only the first dispose posts the release and quits the looper.
        if (!disposed.getAndSet(true)) {
            HandlerUtils.post(handler,this::releaseEncoder, true);
            handler.getLooper().quitSafely();
        }
        return ModuleResult.OK;
    }

    @Override
    public ModuleResult initialize(Context context) {
        Logging.log(tag, "initialize");
        // Always returns OK and does not check disposal. Failures arrive through reportError as
        // 6300.
        HandlerUtils.invoke(handler,this::configure);
        return ModuleResult.OK;
    }

    /**
     * finish, disable and setEnabled are no-ops.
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

    @Override
    public ModuleType getModule() {
        return ModuleType.VIDEO_ENCODER;
    }

}
