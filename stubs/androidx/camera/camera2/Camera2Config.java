// Stand-in for CameraX (androidx.camera, which can't be had here; the camera is a device): it lets the
// code run without a camera.
package androidx.camera.camera2;

import androidx.camera.core.CameraXConfig;

public final class Camera2Config {
    private Camera2Config() {
    }

    public static CameraXConfig defaultConfig() {
        return new CameraXConfig();
    }
}
