/*
 * Creates a VideoCapturerImpl from the context, the shared MediaProjectionProvider and a
 * MediaProjection.Callback, and returns it as a VideoCapturer.
 */
package capture;

import android.content.Context;
import android.media.projection.MediaProjection;

public final class VideoCapturerFactory {
    public static VideoCapturer create(Context ctx, MediaProjectionProvider mediaProjectionProvider, MediaProjection.Callback callback) {
        VideoCapturerImpl screenCapturerAndroid = new VideoCapturerImpl(ctx, mediaProjectionProvider, callback);
        return screenCapturerAndroid;
    }
}
