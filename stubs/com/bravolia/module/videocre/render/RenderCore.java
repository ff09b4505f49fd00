package com.bravolia.module.videocre.render;

/**
 * Stand-in for the engine's GL render core, which this build does not have. Only the shared
 * context handle that the recorder passes around is kept; it holds no EGL context.
 */
public final class RenderCore {

    public static class SharedContext {
    }
}
