package com.bravolia.module.videocre.render;

/**
 * Stand-in for the engine's render manager: one instance holding the shared render context
 * (see RenderCore).
 */
public final class RenderManager {
    private static final RenderManager INSTANCE = new RenderManager();

    public final RenderCore.SharedContext config = new RenderCore.SharedContext();

    public static RenderManager getInstance() {
        return INSTANCE;
    }
}
