/*
 * Helpers for GLES20 code: creating a configured texture, turning a pending GL error into an
 * exception, and packing float arrays into direct buffers GL can read.
 */
package media.pipeline;

import android.opengl.GLES20;
import android.opengl.GLException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * OpenGL utility methods.
 */
public class GlUtil {

    /**
     * Generates one texture name, binds it to target and sets its parameters; the texture stays
     * bound on return, and a GL error raised along the way surfaces through checkGlError.
     */
    public static int createTexture(int target) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int ret = textures[0];
        GLES20.glBindTexture(target, ret);
        // Linear filtering in both directions, clamped to the edges.
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        checkGlError("generateTexture");
        return ret;
    }

    static public class GlErrorException extends GLException {

        public GlErrorException(int error, String msg) {
            super(error, msg);
        }
    }

    public static void checkGlError(String errorMsg) {
        // glGetError reports one pending error per call, so only one is turned into an exception
        // here.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            // This code gets its own subclass so callers can catch it apart from other GL errors.
            if (error == 0x0505) {
                throw new GlErrorException(error, errorMsg);
            } else {
                throw new GLException(error, errorMsg + ": GLES20 error: " + error);
            }
        }
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Allocate a direct ByteBuffer, using 4 bytes per float, and copy coords into it.
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        // Native byte order is needed because GL reads the buffer's raw memory; for example, 8
        // coords occupy 32 bytes.
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        ((Buffer) fb).position(0);
        return fb;
    }
}
