/*
 * Receives the single outcome of a capture: a Bitmap on success, or the failure.
 */
package app.screencapture;

import android.graphics.Bitmap;

public interface FrameCallback {
    void onError(Throwable err);

    void onSuccess(Bitmap bmp);
}
