/*
 * Control surface for a video capture module, mirroring AudioCapturer: initialize with size,
 * bitrate, frame rate and density settings, a VideoInput and a CapturerObserver sink, then start,
 * mute or dispose.
 */
package capture;

import android.content.Context;

import media.pipeline.ModuleProvider;
import media.pipeline.ModuleResult;
import media.pipeline.VideoInput;

public interface VideoCapturer extends ModuleProvider {
    class VideoSettings {
        public int width;

        public int height;

        public int bitrate;

        public int frameRate;

        public int density;
    }

    ModuleResult start();

    ModuleResult dispose();

    ModuleResult initialize(Context context, VideoSettings videoSettings, VideoInput videoInput, CapturerObserver capturerObserver);

    ModuleResult setMuted(boolean mute);
}
