/*
 * Wraps a SurfaceTexture bound to an external texture id made by the caller. A frame written into
 * it becomes readable by GL only after updateTexImage, which must run on the thread whose context
 * owns the texture. The transform matrix read after that call belongs with that frame.
 */
package gles;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;

/**
 * The SurfaceTexture over an external (OES) texture that a decoder renders into.
 */
public class ExternalTexture {
    private final SurfaceTexture surfaceTexture;

    public ExternalTexture(int textureId) {
        surfaceTexture = new SurfaceTexture(textureId);
    }

    public void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener listener) {
        surfaceTexture.setOnFrameAvailableListener(listener);
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public int getTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    /**
     * Latches the newest frame into the texture.
     */
    public void updateTexImage() {
        surfaceTexture.updateTexImage();
    }

    public void getTransformMatrix(float[] matrix) {
        surfaceTexture.getTransformMatrix(matrix);
    }

    public void release() {
        surfaceTexture.release();
    }
}
