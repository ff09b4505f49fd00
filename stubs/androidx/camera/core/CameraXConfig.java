// Stand-in for CameraX (androidx.camera, which can't be had here; the camera is a device): it lets the
// code run without a camera.
package androidx.camera.core;

public final class CameraXConfig {

    /** Implemented by the Application to give CameraX its configuration. */
    public interface Provider {
        CameraXConfig getCameraXConfig();
    }

    public CameraXConfig() {
    }
}
