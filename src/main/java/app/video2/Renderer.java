/*
 * Declares a video render target's lifecycle, continuous or on-demand drawing, redraw, and its
 * color and ratio settings.
 */
package app.video2;

import videorender.VideoRenderer;

public interface Renderer {
    void destroy();
    void renderContinuously();
    void renderOnDemand();
    void redraw();

    VideoRenderer getRender();
    int getRenderColor();
    float getRenderRatio();
    void setRenderColor(int color);
    void setRenderRatio(float ratio);
}
