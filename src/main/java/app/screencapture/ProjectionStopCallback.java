/*
 * Logs when the media projection of an asynchronous capture stops, and does nothing else.
 */
package app.screencapture;

import android.media.projection.MediaProjection;

import app.util.Logger;

public final class ProjectionStopCallback extends MediaProjection.Callback {
    @Override
    public void onStop() {
        Logger.info("ScreenCaptureAsyncExecutor", "mediaProjection onStop");
    }
}
