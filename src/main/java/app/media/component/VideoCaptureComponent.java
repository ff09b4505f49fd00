/*
 * Wraps a VideoCapturer as a pipeline component that feeds a VideoEncodeComponent, and owns the
 * VideoInput surface given at construction. initialize hands the capturer its settings, the
 * surface and the encoder. start begins capture the first time and unmutes afterwards, stop mutes,
 * and dispose releases the capturer and then the surface, once. Capturer futures are awaited with
 * get(), and any exception is reported with codes 6200 to 6203 while the method returns ERROR.
 */
package app.media.component;

import android.content.Context;

import com.bravolia.module.videocre.Logging;

import media.pipeline.VideoInput;
import media.pipeline.ModuleResult;
import media.pipeline.ModuleType;

import capture.VideoCapturer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description:
 *  ①视频捕获组件
 */
public class VideoCaptureComponent extends BaseComponent implements Component {

    public final String tag = "VideoCaptureComponent@" + System.identityHashCode(VideoCaptureComponent.this);

    public final VideoCapturer capture;
    public final VideoEncodeComponent encoder;
    public final VideoCapturer.VideoSettings listener;

    /**
     * The surface is disposed together with this component.
     */
    public final VideoInput outputSurface;

    public final AtomicBoolean firstStart = new AtomicBoolean(true);

    public VideoCaptureComponent(VideoInput view, VideoCapturer capture, VideoEncodeComponent encoder , VideoCapturer.VideoSettings listener) {
        super();
        this.capture = capture;
        this.encoder = encoder;
        this.listener = listener;
        outputSurface = view;
    }



    @Override
    public ModuleResult dispose() {
        Logging.log(tag, "dispose");
        // getAndSet lets only the first call release anything. Later calls return OK.
        if (!disposed.getAndSet(true)) {
            ModuleResult result = ModuleResult.ERROR;
            try {
                result = capture.dispose().get();
            } catch (Exception e) {
                reportError(6203, e);
            } finally{
                    // Placed in finally, so the surface is released even when the capturer's
                    // dispose throws.
                    outputSurface.dispose();
            }
            return result;
        } else {
            return ModuleResult.OK;
        }
    }

    @Override
    public ModuleResult initialize(Context context) {
        ensureNotDisposed();
        Logging.log(tag, "initialize");
        ModuleResult result = ModuleResult.ERROR;
        try {
            result = capture.initialize(context, listener, outputSurface, encoder).get();
        } catch (Exception e) {
            reportError(6200, e);
        }

        return result;
    }

    @Override
    public ModuleResult start() {
        ensureNotDisposed();
        // Until capture.start() succeeds, start calls it. Later starts unmute the capture, and stop()
        // mutes it. Failures report 6201 and 6202.
        boolean isFirstStart = firstStart.getAndSet(false);
        Logging.log(tag, "start, isFirstStart: " + isFirstStart);
        ModuleResult result = ModuleResult.ERROR;
        try {
            result = isFirstStart ? capture.start().get() : capture.setMuted(false).get();
        } catch (Exception e) {
            reportError(6201, e);
        }
        // Example: if capture.start() returns anything but OK, or throws, the flag is restored.
        // The next start then retries capture.start() instead of unmuting.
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
            // Muting keeps the capturer alive, so a later start only has to unmute.
            result = capture.setMuted(true).get();
        } catch (Exception e) {
            reportError(6202, e);
        }

        return result;
    }

    @Override
    public ModuleType getModule() {
        return capture.getModule();
    }


}
