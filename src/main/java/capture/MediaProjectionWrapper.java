/*
 * Narrows a MediaProjection to the calls capture code needs: the projection itself, callback
 * registration and virtual display creation. In RefCountedProjection, stop() drops one reference,
 * and the projection stops only when the last reference is gone.
 */
package capture;

import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.view.Surface;

public interface MediaProjectionWrapper {
    MediaProjection getProjection();

    void registerCallback(MediaProjection.Callback callback, Handler handler);

    void unregisterCallback(MediaProjection.Callback callback);

    VirtualDisplay createVirtualDisplay(
            String name,
            int width,
            int height,
            int dpi,
            int flags,
            Surface surface,
            VirtualDisplay.Callback callback,
            Handler handler);

    void stop();
}
