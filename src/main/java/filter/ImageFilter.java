/*
 * Holds a GL program and a full-viewport quad, and draws one texture across whatever frame buffer
 * and viewport are current, with no transform. setup needs a current GL context before the first
 * draw, and release must run on that same context. The clear colour and frame size are only stored
 * here, for callers to read.
 */
package filter;

import android.opengl.GLES20;

import gles.FrameBuffer;

import glutil.GlTextureUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a 2D texture over the whole bound frame buffer. Its clear colour is the background that
 * the export fills around a fitted picture.
 */
public class ImageFilter {
    /**
     * Passes the position straight through and hands the texture coordinate's xy to the fragment
     * shader.
     */
    private static final String VERTEX = "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTextureCoord = aTextureCoord.xy;\n"
            + "}\n";
    private static final String FRAGMENT = "precision mediump float;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "uniform lowp sampler2D sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";
    /**
     * Four vertices of x, y, u, v in triangle-strip order: bottom-left, bottom-right, top-left,
     * top-right. u, v of 0, 0 lands at the bottom-left corner.
     */
    private static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    /**
     * Opaque black until setBackgroundColor changes it. getClearColor returns this same array, so
     * edits a caller makes to it show up here too.
     */
    private final float[] clearColor = {0f, 0f, 0f, 1f};
    /**
     * A direct buffer in native byte order, as client-side vertex arrays require; the 16 floats
     * take 64 bytes.
     */
    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    private int program;
    public int width;
    public int height;

    public ImageFilter() {
        // Rewinds after the put so that reads start at the first vertex.
        quad.put(QUAD).position(0);
    }

    public void setBackgroundColor(float red, float green, float blue, float alpha) {
        clearColor[0] = red;
        clearColor[1] = green;
        clearColor[2] = blue;
        clearColor[3] = alpha;
    }

    public float[] getClearColor() {
        return clearColor;
    }

    public void setup() {
        program = GlTextureUtils.createProgram(VERTEX, FRAGMENT);
    }

    public void setFrameSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // Draws into the frame buffer that is bound now (the target's, or the screen's for null).
    public void draw(int textureId, FrameBuffer target) {
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        // The stride is 16 bytes, or 4 floats per vertex. Positions read floats 0 and 1, and
        // moving the buffer to float 2 makes the coordinate pointer read floats 2 and 3 of each
        // vertex.
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(coord);
        // Samples from texture unit 0, which sTexture is pointed at just below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        // Four strip vertices make two triangles covering the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Turns the arrays off and unbinds the texture, so later draws by other programs don't
        // inherit this state.
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void release() {
        // The zero check makes a second release do nothing; setup has to run again before the next
        // draw.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
