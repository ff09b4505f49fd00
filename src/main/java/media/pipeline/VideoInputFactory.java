package media.pipeline;

import com.bravolia.module.videocre.render.RenderCore;

/**
 * Video input for API levels without persistent codec input surfaces (below 23). That input
 * renders frames through the shared EGL context of the render core, which this build does not
 * have, so it cannot be made here.
 */
public final class VideoInputFactory {

    public static VideoInput create(String name, RenderCore.SharedContext renderConfig) {
        throw new UnsupportedOperationException(name + ": screen recording with VideoCRE needs API 23");
    }
}
