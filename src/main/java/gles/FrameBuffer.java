/*
 * Allocates a texture and a frame buffer object that renders into it, so one pass can draw off
 * screen and a later pass can sample the result through getTextureId. Calling setup again resizes
 * it, because setup releases the old objects first. Every call needs the GL context current.
 */
package gles;

import android.opengl.GLES20;

import glutil.GlTextureUtils;

/**
 * A frame buffer with one RGBA texture as its colour attachment.
 */
public class FrameBuffer {
    private int width;
    private int height;
    private int frameBufferId = 0;
    private int textureId = 0;

    public void setup(int width, int height) {
        // Deletes any earlier objects, so repeated setup calls don't leak them.
        release();
        this.width = width;
        this.height = height;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Null data allocates width times height RGBA storage without filling it; 1280 by 720, for
        // example, takes 3,686,400 bytes.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GlTextureUtils.setupSampler(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_NEAREST);
        GLES20.glGenFramebuffers(1, ids, 0);
        frameBufferId = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        // Restores the default frame buffer and texture bindings, so setup leaves drawing aimed at
        // the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTextureId() {
        return textureId;
    }

    public void release() {
        // Zero marks an object as not allocated, so a second release does nothing.
        if (frameBufferId != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBufferId}, 0);
            frameBufferId = 0;
        }
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }
}
