/*
 * Creates the builder for an AudioPlaybackCaptureConfiguration bound to a given MediaProjection,
 * inside a class marked as requiring API level Q.
 */
package audio;

import android.media.AudioPlaybackCaptureConfiguration;
import android.media.projection.MediaProjection;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.Q)
public final class PlaybackCaptureBuilderFactory {
    public static AudioPlaybackCaptureConfiguration.Builder createBuilder(MediaProjection mediaProjection) {
        return new AudioPlaybackCaptureConfiguration.Builder(mediaProjection);
    }
}
