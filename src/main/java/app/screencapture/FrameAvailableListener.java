/*
 * Turns each image the capture ImageReader reports into one result for its
 * ScreenCaptureAsyncExecutor. In target mode it first sleeps the executor's forced delay. Then,
 * only while the executor's state is 1, it builds a Bitmap from the image using the executor's
 * rotation and the params' transformer, and passes that Bitmap, or the failure, to dispatchResult.
 */
package app.screencapture;

import android.media.ImageReader;

import capture.CaptureParams;

import app.util.Logger;
import app.util.ConfigUtil;

import app.capture2.CaptureUtilsKt;

public final class FrameAvailableListener implements ImageReader.OnImageAvailableListener {

    /**
     * Count of failed conversions so far. Only the retry check in onImageAvailable increments it,
     * and initCapture builds one listener per capture, so each capture starts counting at zero.
     */
    public int retryCount;
    public final int maxRetryCount;
    public final ScreenCaptureAsyncExecutor executor;
    public final FrameCallback callback;
    public final CaptureParams params;

    public FrameAvailableListener(int maxRetryCount, ScreenCaptureAsyncExecutor screenCaptureAsyncExecutor, FrameCallback frameCallback, CaptureParams captureParams) {
        this.maxRetryCount = maxRetryCount;
        this.executor = screenCaptureAsyncExecutor;
        this.callback = frameCallback;
        this.params = captureParams;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Logger.info("ScreenCaptureAsyncExecutor", "take frame got image available for: " + this.retryCount + ", maxRetryCount: " + this.maxRetryCount + ", target: " + ScreenCaptureAsyncExecutor.isTarget(executor) + ", delay: " + ScreenCaptureAsyncExecutor.getForceSleepDelay(executor));
        if (ScreenCaptureAsyncExecutor.isTarget(executor)) {
            try {
                Thread.sleep(ScreenCaptureAsyncExecutor.getForceSleepDelay(executor));
            } catch (InterruptedException interrupted) {
                // The InterruptedException leaves onImageAvailable unchecked, so the callback is
                // not told about it here.
                throw sneakyThrow(interrupted);
            }
        }
        if (ScreenCaptureAsyncExecutor.getState(executor).get() == 1) {
            try {
                ScreenCaptureAsyncExecutor screenCaptureAsyncExecutor = executor;
                FrameCallback frameCallback = callback;
                int rotation = ScreenCaptureAsyncExecutor.getRotation(screenCaptureAsyncExecutor);
                ScreenCaptureAsyncExecutor.dispatchResult(screenCaptureAsyncExecutor, frameCallback, CaptureUtilsKt.acquireBitmap(reader, rotation, params.getTransformer()));
            } catch (Throwable th) {
                // Because of short-circuiting, retryCount grows only for an IllegalStateException
                // outside target mode. With maxRetryCount 3, the first two such failures (counts 1
                // and 2) return and wait for the next image, and the third (count 3) is dispatched
                // as an error.
                if (!ScreenCaptureAsyncExecutor.isTarget(executor) && th instanceof IllegalStateException && ++this.retryCount < this.maxRetryCount) {
                    Logger.info("ScreenCaptureAsyncExecutor", "take frame got exception: " + th.getMessage() + ", retry");
                    return;
                }
                ScreenCaptureAsyncExecutor.dispatchResult(executor, callback, th);
            }
        } else if (ScreenCaptureAsyncExecutor.getState(executor).get() != 2 && ConfigUtil.getBoolean2("report_take_frame_wrong_state", true)) {
            ScreenCaptureAsyncExecutor.dispatchResult(executor, callback, new IllegalStateException("take frame got wrong state v2: " + ScreenCaptureAsyncExecutor.getState(executor).get()));
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
