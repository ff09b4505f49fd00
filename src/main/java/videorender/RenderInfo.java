/*
 * Render settings a VideoRenderer polls on each draw: content size, fit mode, mirror, extra
 * rotation and scale params.
 */
package videorender;

import params.RenderParams;

public interface RenderInfo {
    RenderParams getScaleType();

    int getMirror();

    int getWidth();

    int getFitMode();

    int getExtraRotation();

    float getFloatAt(int i);

    int getHeight();
}
