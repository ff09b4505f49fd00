package screencapture;

import android.graphics.Bitmap;
import android.net.Uri;

import capture.CaptureMode;
import capture.CaptureParams;

/**
 * Takes screenshots for a record session; implemented by ScreenCaptureHandler.
 */
public interface CaptureController {
    void startCapture(CaptureParams params);

    void stop();

    interface Callback {
        void onCaptureStart(CaptureMode mode);

        /** uri is the written file, or null when the params asked for none. */
        void onCaptureFinish(Bitmap bitmap, Uri uri, CaptureMode mode);

        void onCaptureError(CaptureMode mode, Throwable e);
    }
}
