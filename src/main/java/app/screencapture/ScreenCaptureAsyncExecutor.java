/*
 * Runs one screen capture at a time on a Handler's thread. takeFrame claims the state, then posts
 * initCapture after the params' delay and, outside target mode, also posts a timeout. initCapture
 * sizes an ImageReader to the real display, attaches a FrameAvailableListener, and mirrors the
 * screen into the reader through a virtual display. The first result to arrive, whether from the
 * listener, from initCapture's own failure or from the timeout, goes through onResult. onResult
 * releases every resource, cancels pending posts and leaves the state at 2 before calling the
 * FrameCallback.
 */
package app.screencapture;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import capture.CaptureParams;

import app.util.Logger;
import app.util.ConfigUtil;
import app.util.FeatureFlags;
import app.util.ShareException;

import app.capture2.CaptureUtilsKt;

import java.util.concurrent.atomic.AtomicInteger;

public final class ScreenCaptureAsyncExecutor {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }
    }

    /**
     * Projection, display and reader are set by initCapture and cleared by release, so they are
     * null before the first capture and after each result.
     */
    public MediaProjection mediaProjection;

    public VirtualDisplay virtualDisplay;

    public ImageReader imageReader;

    /**
     * Display rotation read in initCapture; the listener uses it to orient each Bitmap.
     */
    public int rotation;
    public final Handler handler;
    // 0 = idle, 1 = capturing, 2 = released
    public final AtomicInteger state = new AtomicInteger(0);
    /**
     * In target mode the listener sleeps forceSleepDelay before reading and never retries, and
     * takeFrame posts no timeout.
     */
    public final boolean target = FeatureFlags.isEnabled(34);
    public final long forceSleepDelay = ConfigUtil.getLong("force_sleep_delay_time", 350L);
    public final ProjectionStopCallback stopCallback = new ProjectionStopCallback();

    public ScreenCaptureAsyncExecutor(Handler handler) {
        this.handler = handler;
    }

    public static final void dispatchResult(ScreenCaptureAsyncExecutor screenCaptureAsyncExecutor, FrameCallback frameCallback, Object obj) {
        screenCaptureAsyncExecutor.onResult(frameCallback, obj);
    }

    public static final long getForceSleepDelay(ScreenCaptureAsyncExecutor screenCaptureAsyncExecutor) {
        return screenCaptureAsyncExecutor.forceSleepDelay;
    }

    public static final AtomicInteger getState(ScreenCaptureAsyncExecutor screenCaptureAsyncExecutor) {
        return screenCaptureAsyncExecutor.state;
    }

    public static final int getRotation(ScreenCaptureAsyncExecutor screenCaptureAsyncExecutor) {
        return screenCaptureAsyncExecutor.rotation;
    }

    public static final boolean isTarget(ScreenCaptureAsyncExecutor screenCaptureAsyncExecutor) {
        return screenCaptureAsyncExecutor.target;
    }

    public static final void releaseFromHandler(ScreenCaptureAsyncExecutor screenCaptureAsyncExecutor) {
        screenCaptureAsyncExecutor.release();
    }

    /**
     * Runs on the handler thread when posted by takeFrame. Any failure, including the
     * ShareException thrown from the inner catch, reaches the outer catch and is reported through
     * onResult. The inner catch first resets the state to 0, and onResult's release then sets it
     * to 2 on this same thread.
     */
    public static final void initCapture(WindowManager windowManager, ScreenCaptureAsyncExecutor screenCaptureAsyncExecutor, MediaProjectionManager mediaProjectionManager, CaptureParams captureParam, FrameCallback callback, int maxRetryCount) {
        try {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            screenCaptureAsyncExecutor.rotation = windowManager.getDefaultDisplay().getRotation();
            int width = point.x;
            int height = point.y;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int densityDpi = displayMetrics.densityDpi;
            Logger.info("ScreenCaptureAsyncExecutor", "init, x: %s, y:%s, rotation: %s", Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(screenCaptureAsyncExecutor.rotation));
            // The reader matches the real display size and holds at most two images.
            ImageReader reader = ImageReader.newInstance(width, height, 1, 2);
            reader.setOnImageAvailableListener(new FrameAvailableListener(maxRetryCount, screenCaptureAsyncExecutor, callback, captureParam), screenCaptureAsyncExecutor.handler);
            screenCaptureAsyncExecutor.imageReader = reader;
            try {
                // The listener dispatches only while the state is 1, so the state is set before
                // any frame can arrive.
                screenCaptureAsyncExecutor.state.set(1);
                MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(-1, captureParam.getResultData());
                screenCaptureAsyncExecutor.mediaProjection = mediaProjection;
                if (mediaProjection != null) {
                    mediaProjection.registerCallback(screenCaptureAsyncExecutor.stopCallback, screenCaptureAsyncExecutor.handler);
                }
                MediaProjection projection = screenCaptureAsyncExecutor.mediaProjection;
                ImageReader imageReader = screenCaptureAsyncExecutor.imageReader;
                // The reader's surface receives each mirrored frame. A null projection makes this
                // call throw, which takes the catch below.
                screenCaptureAsyncExecutor.virtualDisplay = projection.createVirtualDisplay("ScreenCapture", width, height, densityDpi, 3, imageReader.getSurface(), null, screenCaptureAsyncExecutor.handler);
            } catch (Throwable th) {
                screenCaptureAsyncExecutor.state.set(0);
                throw new ShareException(th);
            }
        } catch (Throwable th) {
            screenCaptureAsyncExecutor.onResult(callback, th);
        }
    }

    /**
     * release removes this post from the handler's queue, so a result that arrives first cancels
     * the timeout.
     */
    public static final void onTimeout(ScreenCaptureAsyncExecutor screenCaptureAsyncExecutor, FrameCallback frameCallback) {
        Logger.info("ScreenCaptureAsyncExecutor", "take frame got timeout");
        screenCaptureAsyncExecutor.onResult(frameCallback, new IllegalStateException("take frame timeout"));
    }

    /**
     * Releases before notifying. On the handler thread release runs at once; from another thread
     * it is posted to the front of the queue, so the callback may run before resources are freed.
     * A result that is neither Bitmap nor Throwable throws RuntimeException after the release.
     */
    public final void onResult(FrameCallback frameCallback, Object obj) {
        releaseOnHandlerThread();
        if (obj instanceof Bitmap) {
            frameCallback.onSuccess((Bitmap) obj);
        } else {
            if (!(obj instanceof Throwable)) {
                throw new RuntimeException("take frame got invalid result");
            }
            frameCallback.onError((Throwable) obj);
        }
    }

    public final boolean isCapturing() {
        return this.state.get() == 1;
    }

    public final void releaseOnHandlerThread() {
        if (Thread.currentThread() == this.handler.getLooper().getThread()) {
            release();
        } else {
            ScreenCaptureAsyncExecutor executor = this;
            this.handler.postAtFrontOfQueue(() -> releaseFromHandler(executor));
        }
    }

    public final void release() {
        Logger.info("ScreenCaptureAsyncExecutor", "release ScreenCaptureAsyncExecutor");
        ImageReader imageReader = this.imageReader;
        if (imageReader != null) {
            imageReader.close();
        }
        this.imageReader = null;
        VirtualDisplay virtualDisplay = this.virtualDisplay;
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        this.virtualDisplay = null;
        MediaProjection mediaProjection = this.mediaProjection;
        if (mediaProjection != null) {
            mediaProjection.unregisterCallback(this.stopCallback);
            mediaProjection.stop();
        }
        this.mediaProjection = null;
        // Drops every pending post, including the timeout and a not-yet-run initCapture, before
        // marking the executor released.
        this.handler.removeCallbacksAndMessages(null);
        this.state.set(2);
    }

    @SuppressLint({"WrongConstant"})
    public final void takeFrame(WindowManager windowManager, MediaProjectionManager mediaProjectionManager, CaptureParams captureParam, FrameCallback callback) {
        int previousState = this.state.getAndSet(1);
        if (previousState == 1) {
            throw new IllegalStateException("wrong state when take frame: " + previousState);
        }
        int maxRetryCount = CaptureUtilsKt.getMaxRetryCount();
        ScreenCaptureAsyncExecutor executor = this;
        this.handler.postDelayed(() -> initCapture(windowManager, executor, mediaProjectionManager, captureParam, callback, maxRetryCount), captureParam.getDelayMillis());
        Logger.info("ScreenCaptureAsyncExecutor", "skip timeout check: target=" + this.target);
        if (!this.target) {
            // The timeout counts from this call, not from the capture delay: with maxRetryCount 3
            // it fires 3000 ms after takeFrame.
            this.handler.postDelayed(() -> onTimeout(executor, callback), maxRetryCount * 1000L);
        }
    }
}
