package app.video2;

import videorender.VideoRenderer;

public interface Renderer {
    void initialize();
    void start();
    void drawFrame();
    /**
     * Declared without a throws clause, so implementations cannot throw checked exceptions.
     */
    void release();

    VideoRenderer getRender();
    int getRenderColor();
    float getRenderRatio();
    void setRenderColor(int color);
    void setRenderRatio(float ratio);
}
