/*
 * Captures the screen synchronously on the calling thread. prepareReader records the rotation,
 * sizes an ImageReader to the real display and mirrors the screen into it through a new
 * projection's virtual display, keeping the projection and display in fields. captureWithRetry
 * then turns the reader's latest image into a Bitmap, and destroy stops the projection.
 * prepareReader must run before captureWithRetry, which reads the rotation it stored, and the
 * caller owns the returned reader unless captureWithRetry closes it.
 */
package app.screencapture;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import capture.CaptureParams;

import app.util.Logger;
import app.util.ShareException;

import app.capture2.CaptureUtilsKt;

import lordelix.RectTransformer;

public final class ScreenCaptureSyncExecutor {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }
    }

    public MediaProjection mediaProjection;

    public VirtualDisplay virtualDisplay;

    public int rotation;

    /**
     * Fires when the projection is stopped from elsewhere. destroy unregisters this callback
     * before its own stop, so in that path the display is released only when shouldReleaseDisplay
     * allows.
     */
    public final MediaProjection.Callback projectionCallback = new MediaProjection.Callback() {
        @Override
        public void onStop() {
            Logger.info("ScreenCaptuerSyncExecutor", "mediaProjection onStop");
            releaseVirtualDisplay();
        }
    };

    // Virtual display flags: PUBLIC | PRESENTATION, or AUTO_MIRROR
    public final int virtualDisplayFlags;

    public ScreenCaptureSyncExecutor() {
        this.virtualDisplayFlags = CaptureUtilsKt.shouldUseVirtualFlag() ? 3 : 16;
    }

    /**
     * Errors while stopping are swallowed so the display step still runs.
     */
    public final void destroy() {
        Logger.info("ScreenCaptuerSyncExecutor", "destroy ScreenCaptuerSyncExecutor");
        try {
            MediaProjection mediaProjection = this.mediaProjection;
            if (mediaProjection != null) {
                mediaProjection.unregisterCallback(this.projectionCallback);
                mediaProjection.stop();
            }
            this.mediaProjection = null;
        } catch (Throwable ignored) {
        }
        if (CaptureUtilsKt.shouldReleaseDisplay()) {
            Logger.info("ScreenCaptuerSyncExecutor", "release virtualDisplay");
            releaseVirtualDisplay();
        }
    }

    @SuppressLint({"WrongConstant"})
    public final ImageReader prepareReader(WindowManager windowManager, MediaProjectionManager mediaProjectionManager, CaptureParams captureParam) throws ShareException {
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        this.rotation = windowManager.getDefaultDisplay().getRotation();
        int width = point.x;
        int height = point.y;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        Logger.info("ScreenCaptuerSyncExecutor", "prepare, x: %s, y:%s, rotation: %s", Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(this.rotation));
        ImageReader imageReader = ImageReader.newInstance(width, height, 1, 2);
        MediaProjection mediaProjection = null;
        try {
            // A null projection fails on the next line and takes the same cleanup path as any
            // other Exception.
            mediaProjection = mediaProjectionManager.getMediaProjection(-1, captureParam.getResultData());
            // Android 14 refuses a display of a projection that has no callback yet.
            mediaProjection.registerCallback(this.projectionCallback, null);
            // The display size comes from the reader, so it equals the real display size measured
            // above. The fields are set only after both calls succeed.
            VirtualDisplay virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture", imageReader.getWidth(), imageReader.getHeight(), displayMetrics.densityDpi, this.virtualDisplayFlags, imageReader.getSurface(), null, null);
            this.mediaProjection = mediaProjection;
            this.virtualDisplay = virtualDisplay;
            return imageReader;
        } catch (Exception e) {
            // Cleanup closes the reader, then detaches and stops the projection, ignoring errors
            // there so that the original exception is the one wrapped.
            imageReader.close();
            try {
                if (mediaProjection != null) {
                    mediaProjection.unregisterCallback(this.projectionCallback);
                    mediaProjection.stop();
                }
            } catch (Throwable ignored) {
            }
            throw new ShareException(e);
        }
    }

    public final void releaseVirtualDisplay() {
        try {
            VirtualDisplay virtualDisplay = this.virtualDisplay;
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
            this.virtualDisplay = null;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Tries up to ten times (i from 1 to 10), sleeping 100 ms after each IllegalStateException. A
     * complete failure therefore costs about one second and ends in an exception listing all ten
     * messages. Other exceptions escape the loop at once and skip the close step.
     */
    public final Bitmap captureWithRetry(ImageReader imageReader, RectTransformer transformer) {
        Bitmap bitmap;
        StringBuilder sb = new StringBuilder();
        int i = 1;
        while (true) {
            if (i >= 11) {
                bitmap = null;
                break;
            }
            try {
                bitmap = CaptureUtilsKt.acquireBitmap(imageReader, this.rotation, transformer);
                break;
            } catch (IllegalStateException e) {
                sb.append("toCaptureWithRetry " + ((Object) e.getMessage()) + ", retry " + i + '\n');
                Logger.info("ScreenCaptuerSyncExecutor", "toCaptureWithRetry retry %s", Integer.valueOf(i));
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException interrupted) {
                    throw sneakyThrow(interrupted);
                }
                i++;
            }
        }
        // Closing is conditional; when it is skipped, the reader stays open for the caller.
        if (CaptureUtilsKt.shouldCloseImageReader()) {
            Logger.info("ScreenCaptuerSyncExecutor", "close image render");
            imageReader.close();
        }
        if (bitmap == null) {
            String string = sb.toString();
            throw new IllegalStateException(string.toString());
        }
        return bitmap;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
