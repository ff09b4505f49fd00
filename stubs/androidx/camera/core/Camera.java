// Stand-in for CameraX (androidx.camera, which can't be had here; the camera is a device): it lets the
// code run without a camera.
package androidx.camera.core;

/** A camera bound to a lifecycle. */
public interface Camera {
}
