/*
 * Runs a texture through a chain of filter passes and then onto the default framebuffer. Each pass
 * renders into its own FrameBuffer, and the next pass reads that buffer's texture. When blur is
 * on, a full-screen blurred quad of the final texture is drawn first, and the caller's quad is
 * drawn over it. Passes must be added before buildPasses, because it creates one target per pass.
 * buildPasses, onSizeChanged, draw and release all issue GL calls, so they need a current GL
 * context.
 */
package pipeline;

import android.content.Context;
import android.opengl.GLES20;

import filter.ImageFilter;

import gles.FrameBuffer;

import geometry.GeometryUtils;

import glutil.GlTextureUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the preview frame (a 2D texture) to the screen: through the extra passes, if any, then on
 * the placed quad. With blur on, a blurred copy of the frame fills the whole screen behind it;
 * the scale factor is the blur level.
 */
public class EffectPipeline {
    /**
     * Positions pass through unchanged; only the xy of the texture coordinate reaches the fragment
     * stage.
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
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";
    /**
     * Averages a 7×7 grid of 49 samples spaced uStep apart, then scales RGB to 80% and forces
     * alpha to 1. For example, a step of 2 on a 1080-pixel-wide screen gives uStep.x = 2/1080, so
     * samples reach ±6 pixels sideways.
     */
    private static final String BLUR_FRAGMENT = "precision mediump float;\n"
            + "varying highp vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform vec2 uStep;\n"
            + "void main() {\n"
            + "  vec4 sum = vec4(0.0);\n"
            + "  for (int x = -3; x <= 3; x++) {\n"
            + "    for (int y = -3; y <= 3; y++) {\n"
            + "      sum += texture2D(sTexture, vTextureCoord + vec2(float(x), float(y)) * uStep);\n"
            + "    }\n"
            + "  }\n"
            + "  gl_FragColor = vec4((sum / 49.0).rgb * 0.8, 1.0);\n"
            + "}\n";

    private final Context context;
    /**
     * Index-paired with passTargets: target i receives the output of pass i.
     */
    private final List<ImageFilter> extraPasses = new ArrayList<>();
    private final List<FrameBuffer> passTargets = new ArrayList<>();
    private final FloatBuffer fullVertices = floats(GeometryUtils.VERTICES);
    private final FloatBuffer fullCoords = floats(new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f});
    private int program;
    private int blurProgram;
    private boolean blurEnabled;
    /**
     * Blur sample spacing in pixels; draw raises any value below 1 to 1.
     */
    private float scaleFactor = 1f;
    /**
     * Both onSizeChanged and setBlurEnabled overwrite these values. They set the screen viewport
     * and divide the blur step into texture units.
     */
    private int width;
    private int height;

    public EffectPipeline(Context context) {
        this.context = context;
    }

    public void addExtraPasses(List<ImageFilter> passes) {
        extraPasses.addAll(passes);
    }

    /**
     * Creates one FrameBuffer per pass already added. A pass added later has no paired target, and
     * onSizeChanged would then index past the end of passTargets.
     */
    public void buildPasses() {
        program = GlTextureUtils.createProgram(VERTEX, FRAGMENT);
        blurProgram = GlTextureUtils.createProgram(VERTEX, BLUR_FRAGMENT);
        for (ImageFilter pass : extraPasses) {
            pass.setup();
            passTargets.add(new FrameBuffer());
        }
    }

    /**
     * Sizes every pass and its target to the screen, so the intermediate textures match the screen
     * resolution.
     */
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        for (int i = 0; i < extraPasses.size(); i++) {
            extraPasses.get(i).setFrameSize(width, height);
            passTargets.get(i).setup(width, height);
        }
    }

    /**
     * Updates only the screen viewport size; pass targets keep the size from the last
     * onSizeChanged.
     */
    public void setBlurEnabled(boolean enabled, int width, int height) {
        this.blurEnabled = enabled;
        this.width = width;
        this.height = height;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    /**
     * With two passes, the input texture feeds pass 0 into target 0, whose texture feeds pass 1
     * into target 1; target 1's texture is what reaches the screen. With no passes, textureId is
     * drawn directly.
     */
    public void draw(int textureId, FloatBuffer vertices, FloatBuffer coords, long timestamp, boolean flip) {
        int texture = textureId;
        for (int i = 0; i < extraPasses.size(); i++) {
            FrameBuffer target = passTargets.get(i);
            target.bind();
            GLES20.glViewport(0, 0, target.getWidth(), target.getHeight());
            extraPasses.get(i).draw(texture, target);
            texture = target.getTextureId();
        }
        // Framebuffer 0 is the window surface, so the remaining draws go to the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
        // The size check keeps step / width and step / height from dividing by zero before a size
        // is known.
        if (blurEnabled && width > 0 && height > 0) {
            GLES20.glUseProgram(blurProgram);
            float step = Math.max(1f, scaleFactor);
            GLES20.glUniform2f(GLES20.glGetUniformLocation(blurProgram, "uStep"), step / width, step / height);
            drawQuad(blurProgram, texture, fullVertices, fullCoords);
        }
        // Drawn after the blur, so the placed quad sits on top of the blurred background.
        GLES20.glUseProgram(program);
        drawQuad(program, texture, vertices, coords);
    }

    /**
     * Looks up attribute and uniform locations on every call, so either program can be passed in.
     * Each vertex takes 2 floats, and the 4 vertices form a triangle strip.
     */
    private void drawQuad(int program, int texture, FloatBuffer vertices, FloatBuffer coords) {
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aTextureCoord");
        // glVertexAttribPointer reads from a client buffer's current position, so both buffers are
        // rewound first.
        vertices.position(0);
        coords.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, coords);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void release() {
        for (ImageFilter pass : extraPasses) {
            pass.release();
        }
        for (FrameBuffer target : passTargets) {
            target.release();
        }
        // Zeroing the handles stops a second release from deleting the programs again.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        if (blurProgram != 0) {
            GLES20.glDeleteProgram(blurProgram);
            blurProgram = 0;
        }
    }

    private static FloatBuffer floats(float[] values) {
        // Client-side vertex arrays must be direct and in native byte order; each float takes 4
        // bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
