/*
 * Shows frames written into a SurfaceTexture on a GLSurfaceView, scaled to a content aspect ratio
 * and drawn through an EffectPipeline once RenderInfo is set. onSurfaceCreated creates the
 * external texture, its SurfaceTexture and the Surface that getSurface returns; onFrameAvailable
 * only raises frameAvailable, and the next onDrawFrame latches the frame and runs it through
 * VideoFilter. Each draw first polls RenderInfo, which can rebuild the pipeline and the quad
 * buffers, and onSurfaceChanged supplies the surface size that calculateSize weighs against the
 * content size.
 */
package videorender;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.SizeF;
import android.view.Surface;

import geometry.Geometry;
import geometry.GeometryUtils;
import geometry.Rotation;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.util.Logger;

import params.ExtraPassFactory;
import params.RenderParams;

import pipeline.EffectPipeline;

public class VideoRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    public int backgroundColor;
    /**
     * Clear color under fitMode 2; if nonzero there, calculateSize also shrinks a near-full quad
     * by an eighth, framing the picture in this color.
     */
    public int borderColor;
    public RenderCallback callback;
    /**
     * Content size from RenderInfo; while either side is 0, calculateSize uses the surface size
     * instead, which gives scale 1 x 1, before the eighth shrink, at rotation 0 or 180.
     */
    public int contentHeight;
    public int contentWidth;
    public Context context;
    /**
     * Params the current pipeline was built with, compared to RenderInfo's by reference, so a new
     * but equal object still triggers a rebuild.
     */
    public RenderParams scaleType;
    public int filterTexture;
    public EffectPipeline filter;
    public SurfaceTexture.OnFrameAvailableListener frameListener;
    /**
     * While true, updateRenderInfo keeps the old content size and orientation but still takes fit
     * mode; onFrameAvailable clears it.
     */
    public boolean frameDropPending;
    public int lastMirror;
    /**
     * calculateSize treats 1 as fill-and-crop rather than fit, and onDrawFrame treats 2 as the cue
     * to clear with borderColor.
     */
    public int fitMode;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public FloatBuffer flippedTextureBuffer;
    public int orientation;
    public RenderInfo renderInfo;
    public Rotation rotation;
    public FloatBuffer textureBuffer;
    public float[] transformMatrix;
    public VideoFilter videoFilter;
    /**
     * Raised by onFrameAvailable, or by onSurfaceChanged when VideoFilter resizes; onDrawFrame
     * clears it and runs the latch-and-render step only when set.
     */
    public boolean frameAvailable;
    public VideoTexture videoTexture;
    public FloatBuffer vertexBuffer;
    /**
     * The GL surface size from onSurfaceChanged, not the stream's size; while either is 0,
     * calculateSize returns 1 x 1.
     */
    public int videoHeight;
    public int videoWidth;

    /**
     * Buffers are plain memory, so they are filled before any GL context exists; rotation stays
     * null until setRotationAndFlip at the end, which builds a 1 x 1 quad since the sizes are
     * still 0.
     */
    public VideoRenderer(Context context) {
        this.videoTexture = null;
        this.videoFilter = null;
        this.filter = null;
        this.renderInfo = null;
        this.frameAvailable = false;
        this.frameDropPending = false;
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.contentWidth = 0;
        this.contentHeight = 0;
        this.orientation = 0;
        this.filterTexture = -1;
        this.lastMirror = 0;
        this.fitMode = 0;
        this.backgroundColor = Color.BLACK;
        this.borderColor = 0;
        this.scaleType = new RenderParams(1);
        this.transformMatrix = new float[16];
        this.context = context;
        this.vertexBuffer = ByteBuffer.allocateDirect(GeometryUtils.VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.vertexBuffer.put(GeometryUtils.VERTICES)).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(Geometry.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.flippedTextureBuffer = ByteBuffer.allocateDirect(Geometry.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        float[] buffer = Geometry.textureCoords(Rotation.NORMAL, false, true);
        ((Buffer) this.flippedTextureBuffer).clear();
        ((Buffer) this.flippedTextureBuffer.put(buffer)).position(0);
        setRotationAndFlip(Rotation.NORMAL, false, false);
    }

    /**
     * Corners sit at plus or minus the scale about the origin in clip space, e.g. scale 1 x 0.3164
     * puts them at x ±1 and y ±0.3164, ordered bottom-left, bottom-right, top-left, top-right.
     */
    public final void updateBuffers() {
        SizeF scaleSize = calculateSize();
        float scaleWidth = scaleSize.getWidth();
        float scaleHeight = scaleSize.getHeight();
        float[] vertices = {-scaleWidth, -scaleHeight, scaleWidth, -scaleHeight, -scaleWidth, scaleHeight, scaleWidth, scaleHeight};
        float[] textureCords = Geometry.textureCoords(this.rotation, this.flipHorizontal, this.flipVertical);
        ((Buffer) this.vertexBuffer).clear();
        ((Buffer) this.vertexBuffer.put(vertices)).position(0);
        ((Buffer) this.textureBuffer).clear();
        ((Buffer) this.textureBuffer.put(textureCords)).position(0);
        ((Buffer) this.flippedTextureBuffer).clear();
        this.flippedTextureBuffer.put(GeometryUtils.toFloatArray(this.textureBuffer));
    }

    /**
     * Returns the quad's x and y scale relative to the full surface. Example, surface 1080x1920,
     * content 1920x1080, rotation 0: 1920*1920 >= 1080*1080, so fitMode 0 keeps the width and sets
     * height to 1080*1080/1920 = 607.5, giving 1 x 0.3164 (letterbox); fitMode 1 takes the other
     * branch, width 1920*1920/1080 = 3413.3, giving 3.16 x 1, which fills and crops.
     */
    public SizeF calculateSize() {
        float newHeight;
        float newWidth;
        if (this.videoHeight == 0 || this.videoWidth == 0) {
            return new SizeF(1.0F, 1.0F);
        }
        float videoWidth = this.videoWidth;
        float videoHeight = this.videoHeight;
        if (this.rotation == Rotation.ROTATION_270 || this.rotation == Rotation.ROTATION_90) {
            videoWidth = this.videoHeight;
            videoHeight = this.videoWidth;
        }
        float contentWidth = this.contentWidth;
        float contentHeight = this.contentHeight;
        if (0.0F == contentWidth || 0.0F == contentHeight) {
            contentWidth = this.videoWidth;
            contentHeight = this.videoHeight;
        }
        if (videoWidth == 0.0F || videoHeight == 0.0F) {
            newWidth = videoWidth;
            newHeight = videoHeight;
        } else if (contentWidth * videoHeight >= contentHeight * videoWidth ? this.fitMode != 1 : this.fitMode == 1) {
            newHeight = (videoWidth * contentHeight) / contentWidth;
            newWidth = videoWidth;
        } else {
            newWidth = (videoHeight * contentWidth) / contentHeight;
            newHeight = videoHeight;
        }
        float scaleY = newHeight / videoHeight;
        float scaleX = newWidth / videoWidth;
        // Mirror 1, or fitMode 2 with a nonzero border, shrinks the quad by an eighth only when
        // both scales are at least 0.9: 1 x 1 becomes 0.875 x 0.875, while a letterboxed 1 x
        // 0.3164 is left as is.
        if (this.renderInfo != null && this.renderInfo.getMirror() == 1 || (this.fitMode == 2 && borderColor != 0)) {
            if (((double) scaleY) + 0.1d >= 1.0d && ((double) scaleX) + 0.1d >= 1.0d) {
                return new SizeF((float) (((double) scaleX) - (((double) scaleX) / 8.0d)), (float) (((double) scaleY) - (((double) scaleY) / 8.0d)));
            }
        }
        return new SizeF(scaleX, scaleY);
    }

    /**
     * The frame listener is detached first, then VideoFilter, texture, SurfaceTexture and Surface
     * are freed and nulled so initVideoTexture can rebuild them; glDeleteTextures needs the GL
     * context current on the calling thread.
     */
    public final void releaseVideoTexture() {
        detachFrameListener();
        if (this.videoFilter != null) {
            this.videoFilter.release();
            this.videoFilter = null;
        }
        if (this.videoTexture != null) {
            if (this.videoTexture.textureId != -1) {
                GLES20.glDeleteTextures(1, new int[]{this.videoTexture.textureId}, 0);
            }
            this.videoTexture.textureId = -1;
            if (this.videoTexture.surfaceTexture != null) {
                this.videoTexture.surfaceTexture.release();
            }
            this.videoTexture.surfaceTexture = null;
            if (this.videoTexture.surface != null) {
                this.videoTexture.surface.release();
            }
            this.videoTexture.surface = null;
            this.videoTexture = null;
        }
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public int getBorderColor() {
        return this.fitMode == 0 ? 0 : this.borderColor;
    }

    public Surface getSurface() {
        if (this.videoTexture != null) {
            return this.videoTexture.surface;
        }
        return null;
    }

    /**
     * Creates VideoFilter and the texture objects only when missing, so repeat calls keep the
     * existing ones; it needs a current GL context, as in onSurfaceCreated.
     */
    public final void initVideoTexture() {
        Logger.e("initVideoTexture");
        if (this.videoFilter == null) {
            this.videoFilter = new VideoFilter();
            this.videoFilter.init();
        }
        if (this.videoTexture == null) {
            int[] videoTextureID = new int[1];
            // 创建1个纹理
            GLES20.glGenTextures(1, videoTextureID, 0);
            Logger.e("videoTextureID[0]: %s", videoTextureID[0]);
            this.videoTexture = new VideoTexture();
            this.videoTexture.textureId = videoTextureID[0];
            // SurfaceTexture通过绑定视频纹理id创建对象
            this.videoTexture.surfaceTexture = new SurfaceTexture(videoTextureID[0]);
            this.videoTexture.surfaceTexture.setOnFrameAvailableListener(this);
            this.videoTexture.surface = new Surface(this.videoTexture.surfaceTexture);
        }
        Matrix.setIdentityM(this.transformMatrix, 0);
    }

    public void destroy() {
        detachFrameListener();
        releaseVideoTexture();
    }

    public final void detachFrameListener() {
        if (this.videoTexture != null && this.videoTexture.surfaceTexture != null) {
            this.videoTexture.surfaceTexture.setOnFrameAvailableListener(null);
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setFrameListener(SurfaceTexture.OnFrameAvailableListener frameListener) {
        this.frameListener = frameListener;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setRenderInfo(RenderInfo renderInfo) {
        this.renderInfo = renderInfo;
    }

    public void setCallback(RenderCallback callback) {
        this.callback = callback;
    }

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
        updateBuffers();
    }

    // 更新GLSurfaceView上的画面
    @Override
    public void onDrawFrame(GL10 gl) {
        // frameAvailable is tested and cleared under this lock, while onFrameAvailable sets it
        // without taking one.
        synchronized (this) {
            if (this.frameAvailable) {
                this.frameAvailable = false;
                Logger.e("onDrawFrame frameavailable,mVideoSurface.textureID:" + this.videoTexture.textureId + ", resolution:" + this.videoWidth + "X" + this.videoHeight);
                // 用于将SurfaceTexture上一个图像转为纹理图像对待，才能在opengl es中使用
                this.videoTexture.surfaceTexture.updateTexImage();
                Matrix.setIdentityM(this.transformMatrix, 0);
                this.videoTexture.surfaceTexture.getTransformMatrix(this.transformMatrix);
                // The returned texture id feeds the pipeline below; draws with no new frame reuse
                // the last id.
                this.filterTexture = this.videoFilter.render(this.videoTexture.textureId, this.videoWidth, this.videoHeight, this.transformMatrix, this.orientation);
            }
        }
        updateRenderInfo();
        // Outside the quad: borderColor under fitMode 2, backgroundColor otherwise, both with
        // alpha forced to 1.
        if (this.fitMode == 2) {
            GLES20.glClearColor(((float) Color.red(this.borderColor)) / 255.0f, ((float) Color.green(this.borderColor)) / 255.0f, ((float) Color.blue(this.borderColor)) / 255.0f, 1.0f);
        } else {
            GLES20.glClearColor(((float) Color.red(this.backgroundColor)) / 255.0f, ((float) Color.green(this.backgroundColor)) / 255.0f, ((float) Color.blue(this.backgroundColor)) / 255.0f, 1.0f);
        }
        GLES20.glClear(16640);
        ((Buffer) this.vertexBuffer).position(0);
        ((Buffer) this.textureBuffer).position(0);
        // This path gets neither buffer, so calculateSize's scaling and the flips apply only when
        // a pipeline exists.
        if (this.filter == null) {
            // 将视频纹理id绘测到屏幕
            this.videoFilter.renderToScreen(this.videoTexture.textureId, this.transformMatrix);
        } else {
            this.filter.draw(this.filterTexture, this.vertexBuffer, this.textureBuffer, 0L, false);
        }
    }

    // SurfaceTexture有新的一帧时回调
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Only flags the frame, since updateTexImage needs the texture's GL context current and so
        // runs in onDrawFrame; nothing here requests a redraw, and the same SurfaceTexture goes on
        // to frameListener.
        this.frameAvailable = true;
        // A new frame ends a pending drop, so the next draw takes content size and orientation
        // from RenderInfo again.
        if (this.frameDropPending) {
            this.frameDropPending = false;
        }
        if (this.frameListener != null) {
            this.frameListener.onFrameAvailable(surfaceTexture);
        }
    }

    // 仅在尺寸变化超过1像素时更新
    @Override // android.opengl.GLSurfaceView.Renderer
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // E.g. 1080x1920 to 1080x1921 is ignored, keeping the old viewport, sizes and buffers.
        if (Math.abs(this.videoHeight - height) > 1 || Math.abs(this.videoWidth - width) > 1) {
            Logger.e("onSurfaceChanged, width = " + width + ",height:" + height);
            this.videoWidth = width;
            this.videoHeight = height;
            GLES20.glViewport(0, 0, width, height);
            // A VideoFilter resize raises frameAvailable so the next draw renders into it again.
            if (this.videoFilter != null && this.videoFilter.onSizeChanged(width, height)) {
                this.frameAvailable = true;
            }
            // A pipeline built later in updateRenderInfo gets videoWidth and videoHeight there
            // instead.
            if (this.filter != null) {
                this.filter.onSizeChanged(width, height);
            }
            updateBuffers();
        }
    }

    // 当GLSurfaceView被创建就回调
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // The texture objects belong to this GL context, so they are made here, before the
        // callback learns getSurface is non-null.
        initVideoTexture();
        if (this.callback != null) {
            this.callback.onSurfaceReady();
        }
    }

    /**
     * Flips are stored first so the updateBuffers that setRotation triggers already uses them.
     */
    public void setRotationAndFlip(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        setRotation(rotation);
    }

    public void setFrameDropPending(boolean frameDropPending) {
        this.frameDropPending = frameDropPending;
    }

    public final void updateRenderInfo() {
        if (this.renderInfo != null) {
            if (((this.contentHeight != this.renderInfo.getHeight() || this.contentWidth != this.renderInfo.getWidth()) || this.renderInfo.getFitMode() != this.fitMode || this.scaleType != this.renderInfo.getScaleType()) || this.orientation != this.renderInfo.getExtraRotation()) {
                Logger.e("update Render info, w:" + this.renderInfo.getWidth() + "/old:" + this.contentWidth + ", h:" + this.renderInfo.getHeight() + "/old:" + this.contentHeight + ", fit:" + this.renderInfo.getFitMode() + "/old:" + this.fitMode);
                // With a drop pending only fitMode is taken, so a size or rotation mismatch
                // persists and this block, with updateBuffers, reruns every draw until the flag
                // clears.
                if (!this.frameDropPending) {
                    this.contentWidth = this.renderInfo.getWidth();
                    this.contentHeight = this.renderInfo.getHeight();
                    this.orientation = this.renderInfo.getExtraRotation();
                }
                this.fitMode = this.renderInfo.getFitMode();
                updateBuffers();
            }
            // Built on the first call and whenever the params object changes, releasing the old
            // pipeline first; it is sized to the surface, not the content.
            if (this.scaleType != this.renderInfo.getScaleType() || this.filter == null) {
                if (this.filter != null) {
                    this.filter.release();
                }
                this.scaleType = this.renderInfo.getScaleType();
                this.filter = new EffectPipeline(this.context);
                // Params with mode 1 get no extra passes; others add what ExtraPassFactory creates
                // for them.
                if (this.scaleType.mode != 1) {
                    this.filter.addExtraPasses(ExtraPassFactory.create(this.context, this.scaleType));
                }
                this.filter.buildPasses();
                this.filter.onSizeChanged(this.videoWidth, this.videoHeight);
                this.lastMirror = 0;
            }
            boolean z = this.renderInfo.getMirror() == 1;
            // lastMirror starts at 0 and is reset for each new pipeline, so blur is only toggled
            // when the mirror value changes or the pipeline is rebuilt. The value 1 turns it on.
            if (this.lastMirror != this.renderInfo.getMirror()) {
                this.lastMirror = this.renderInfo.getMirror();
                this.filter.setBlurEnabled(z, this.videoWidth, this.videoHeight);
            }
            // While mirror is 1, getFloatAt(1) is pushed every draw, so changes to it apply
            // without a rebuild.
            if (z) {
                this.filter.setScaleFactor(this.renderInfo.getFloatAt(1));
            }
        }
    }

    /**
     * Called from each onSurfaceCreated once the texture and Surface exist.
     */
    public interface RenderCallback {
        void onSurfaceReady();
    }
}
