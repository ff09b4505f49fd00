// Stand-in for CameraX (androidx.camera, which can't be had here; the camera is a device): it lets the
// code run without a camera.
package androidx.camera.core;

public abstract class UseCase {
}
