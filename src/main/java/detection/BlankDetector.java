package detection;

import android.graphics.Bitmap;

import ui.annotation.ClassRef;

/**
 * Tells a real screen frame from one the virtual display has not drawn into yet.
 */
@ClassRef(ZeroFrameDetector.class)
public interface BlankDetector {
    boolean isNotBlank(Bitmap bitmap);
}
