/*
 * Holds one shader program and, per surface size, one RGBA texture attached to a framebuffer. init
 * must run on a thread with a current GL context before any drawing. render then sizes the target,
 * draws into it and returns its id, while renderToScreen draws to the default framebuffer. Both go
 * through draw with the shared vertex buffer and differ only in their texture coordinates. release
 * deletes the target and the program.
 */
package videorender;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import geometry.Geometry;
import geometry.GeometryUtils;

import glutil.GlTextureUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the decoder's external (OES) texture, with the SurfaceTexture's transform, either into a
 * 2D texture of the surface's size (render) or straight to the screen (renderToScreen).
 */
public class VideoFilter {
    /**
     * Positions pass through unchanged; each texture coordinate is multiplied by uTexMatrix, the
     * SurfaceTexture transform, and its xy is kept.
     */
    private static final String VERTEX = "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";
    /**
     * samplerExternalOES can only be used after the extension line, and the shader samples the
     * decoder's texture as it is.
     */
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";
    /**
     * Four (s, t) pairs read in the same order as the vertex buffer, two floats per vertex, as a
     * triangle strip.
     */
    private static final float[] UPRIGHT = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private int program;
    /**
     * -1 means no target is allocated; deleteTarget and onSizeChanged both check for it.
     */
    private int frameBuffer = -1;
    private int texture = -1;
    private int width;
    private int height;
    /**
     * Direct buffers from floats, which GL reads during draw.
     */
    private final FloatBuffer vertices = floats(GeometryUtils.VERTICES);
    // The 2D texture is written with its first row at the bottom, as Geometry's coordinates read it.
    private final FloatBuffer flipped = floats(Geometry.TEXTURE_COORDS);
    private final FloatBuffer upright = floats(UPRIGHT);

    public void init() {
        program = GlTextureUtils.createProgram(VERTEX, FRAGMENT);
    }

    /**
     * Returns false and keeps the current target when the size is unchanged and a texture exists;
     * otherwise it rebuilds the target and returns true.
     */
    public boolean onSizeChanged(int width, int height) {
        if (width == this.width && height == this.height && texture != -1) {
            return false;
        }
        this.width = width;
        this.height = height;
        // The old framebuffer and texture are deleted before new ids are generated, so a resize
        // does not leave them allocated.
        deleteTarget();
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        texture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Passing null data allocates storage of the new size without uploading any pixels.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GlTextureUtils.setupSampler(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_LINEAR);
        GLES20.glGenFramebuffers(1, ids, 0);
        frameBuffer = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        // Both bindings are reset, so later GL calls draw to the screen and do not touch this
        // texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return true;
    }

    // Returns the 2D texture holding the frame; orientation (0, 90, 180, 270) turns it.
    public int render(int textureId, int width, int height, float[] matrix, int orientation) {
        // This runs on every frame and costs only a comparison when the size stays the same.
        onSizeChanged(width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The coordinates for the given orientation replace the contents of flipped on each call.
        // clear and position(0) make draw read them from the start.
        float[] coords = Geometry.textureCoords(geometry.Rotation.fromDegrees(orientation), false, false);
        flipped.clear();
        flipped.put(coords).position(0);
        draw(textureId, matrix, flipped);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
        return texture;
    }

    /**
     * No viewport is set here, so the caller's current viewport decides where the frame lands.
     */
    public void renderToScreen(int textureId, float[] matrix) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        draw(textureId, matrix, upright);
    }

    /**
     * Attribute and uniform locations are looked up on every call. The stride of 8 bytes is two
     * floats per vertex, and the four vertices form a quad as a triangle strip.
     */
    private void draw(int textureId, float[] matrix, FloatBuffer coords) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, matrix, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        vertices.position(0);
        coords.position(0);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, vertices);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 8, coords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    /**
     * The framebuffer is deleted before the texture attached to it, and each id is reset to -1 so
     * a second call does nothing.
     */
    private void deleteTarget() {
        if (frameBuffer != -1) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
            frameBuffer = -1;
        }
        if (texture != -1) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            texture = -1;
        }
    }

    public void release() {
        deleteTarget();
        // A program of 0 means init never ran or release already ran.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }

    static FloatBuffer floats(float[] values) {
        // Four bytes per float in native byte order, because GL reads the raw memory. The position
        // is reset so readers start at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
