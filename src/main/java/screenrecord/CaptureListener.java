/*
 * Callbacks for a capture's prepare, start, finish with its output Uri, and error with code and
 * cause.
 */
package screenrecord;

import android.net.Uri;

import core.ModuleListener;

public interface CaptureListener extends ModuleListener {
    void onCaptureError(int errorCode, Throwable th);
    void onCaptureFinish(Uri uri);
    void onCapturePrepare();
    void onCaptureStart();

    @Override
    void onFinalized();
    @Override
    void onInitialized();
}
