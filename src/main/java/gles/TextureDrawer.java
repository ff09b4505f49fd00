/*
 * Holds one shader program built for its texture target, along with a quad that has 3D positions.
 * setup picks the sampler: sampler2D for GL_TEXTURE_2D, and samplerExternalOES with the required
 * extension for any other target. draw sets the MVP matrix, the texture transform and the alpha on
 * every call, so one drawer can place textures of its target anywhere. setup needs a current GL
 * context before the first draw.
 */
package gles;

import android.opengl.GLES20;

import glutil.GlTextureUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture of the given target (an external one for decoder frames) on a quad placed by an
 * MVP matrix, with the SurfaceTexture's transform and an alpha.
 */
public class TextureDrawer {
    /**
     * uSTMatrix transforms the texture coordinates, as a SurfaceTexture's transform matrix does;
     * an identity matrix leaves them as they are.
     */
    private static final String VERTEX = "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uSTMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uMVPMatrix * aPosition;\n"
            + "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
            + "}\n";
    /**
     * Scales every channel, alpha included, by uAlpha; at 0.5 a pixel of 1, 1, 1, 1 comes out as
     * 0.5, 0.5, 0.5, 0.5.
     */
    private static final String FRAGMENT_BODY = "varying highp vec2 vTextureCoord;\n"
            + "uniform float uAlpha;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTextureCoord) * uAlpha;\n"
            + "}\n";
    /**
     * Five floats per vertex: x, y, z (always 0), then u, v. The strip order is bottom-left,
     * bottom-right, top-left, top-right.
     */
    private static final float[] QUAD = {-1f, -1f, 0f, 0f, 0f, 1f, -1f, 0f, 1f, 0f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f, 1f, 1f};

    private final int target;
    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    private int program;
    private int width;
    private int height;

    public TextureDrawer(int target) {
        this.target = target;
        quad.put(QUAD).position(0);
    }

    public void setup() {
        // External textures need the OES extension line and their own sampler type; the shader
        // body is shared.
        String fragment = target == GLES20.GL_TEXTURE_2D
                ? "precision mediump float;\nuniform lowp sampler2D sTexture;\n" + FRAGMENT_BODY
                : "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform lowp samplerExternalOES sTexture;\n" + FRAGMENT_BODY;
        program = GlTextureUtils.createProgram(VERTEX, fragment);
    }

    public void setFrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void draw(int textureId, float[] mvpMatrix, float[] stMatrix, float alpha) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Binds the texture on unit 0 under the drawer's own target; binding under another target
        // would leave sTexture sampling nothing.
        GLES20.glBindTexture(target, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uSTMatrix"), 1, false, stMatrix, 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uAlpha"), alpha);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        // The stride is 20 bytes, or 5 floats. Positions take 3 floats starting at index 0, and
        // coordinates take 2 floats starting at index 3.
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 20, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(3);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 20, quad);
        GLES20.glEnableVertexAttribArray(coord);
        // Four strip vertices make two triangles, placed wherever the MVP matrix puts them.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
        // Unbinds so that later draws don't inherit this texture.
        GLES20.glBindTexture(target, 0);
    }
}
