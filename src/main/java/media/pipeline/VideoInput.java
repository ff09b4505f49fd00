/*
 * Video source contract: a Handler for its thread, an output Surface, size and callback setters,
 * preparation and disposal.
 */
package media.pipeline;

import android.os.Handler;
import android.view.Surface;

import input.InputCallback;

public interface VideoInput {
    Handler getHandler();

    Surface getSurface(boolean prepareAsync);

    void setCallback(InputCallback callback);

    void setSize(int width, int height);

    void prepare();

    void dispose();
}
