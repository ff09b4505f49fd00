package app.capture;

import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.view.WindowManager;

import capture.CaptureParams;
import capture.CaptureResult;

/**
 * One way of taking a screenshot (ScreenshotCapturer, ProjectionCapturer), driven by
 * ScreenCaptureHandler.
 */
public interface Capturer {
    void start(WindowManager wm, MediaProjectionManager mpm, CaptureParams params, Listener listener);

    boolean isRunning();

    void stop();

    String getName();

    interface Listener {
        /** The bitmap, before it is written. */
        void onBitmap(Bitmap bitmap);

        void onResult(CaptureResult result);

        void onError(Throwable exception);
    }
}
