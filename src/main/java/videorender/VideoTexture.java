/*
 * Groups a GL texture id with the SurfaceTexture and Surface built on it.
 */
package videorender;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class VideoTexture {
    public int textureId;
    public Surface surface;
    public SurfaceTexture surfaceTexture;
}
