/*
 * Draws frames that a producer writes into a Surface backed by a SurfaceTexture, applying the
 * scale mode, rotation, flips and an optional image filter. The constructor calls initGl, so it
 * needs a current GL context, and updateLayout must follow setViewSize before any drawing. Each
 * frame goes through awaitFrame, which blocks until onFrameAvailable signals from the
 * SurfaceTexture callback and then latches the image, and then through drawFrame. drawFrame
 * renders the texture into filterTarget when a filter is set, or straight into offscreenTarget.
 * The filter then draws into offscreenTarget, and screenRenderer copies offscreenTarget to the
 * default framebuffer. frameLock guards frameAvailable, the flag passed between the callback and
 * the drawing thread.
 */
package media.transcode;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Size;
import android.view.Surface;

import app.logging.Logger;

import scale.CropTransform;
import scale.ShaderScaleType;

import glutil.GlTextureUtils;
import geometry.Rotation;

import filter.ImageFilter;

import gles.ExternalTexture;
import gles.FrameBuffer;
import gles.TextureDrawer;

/**
 * 接收解码后的视频帧纹理, 按缩放模式、旋转、翻转和滤镜进行绘制
 */
public class VideoFrameRenderer implements SurfaceTexture.OnFrameAvailableListener {
    public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    public ImageFilter filter;
    public ShaderScaleType scaleMode;
    public CropTransform customTransform;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public Size videoSize;
    public Size viewSize;
    public int textureId;
    /**
     * Rebuilt in each drawFrame as projection × view × model, then scaled and rotated for the
     * current mode.
     */
    public float[] mvpMatrix;
    public float[] projectionMatrix;
    public float[] modelMatrix;
    public float[] viewMatrix;
    /**
     * Filled by awaitFrame from the SurfaceTexture, so texture coordinates follow the producer's
     * transform.
     */
    public float[] textureMatrix;
    public Rotation rotation;
    public FrameBuffer offscreenTarget;
    public FrameBuffer filterTarget;
    public ImageFilter screenRenderer;
    public TextureDrawer textureDrawer;
    public ExternalTexture surfaceTexture;
    public Surface surface;
    public Object frameLock;
    /**
     * Set by onFrameAvailable and cleared by awaitFrame, both while holding frameLock.
     */
    public boolean frameAvailable;
    public final Logger logger;

    public VideoFrameRenderer(ImageFilter filter, Logger logger) {
        this.frameLock = new Object();
        this.mvpMatrix = new float[16];
        this.projectionMatrix = new float[16];
        this.modelMatrix = new float[16];
        this.viewMatrix = new float[16];
        this.textureMatrix = new float[16];
        this.rotation = Rotation.NORMAL;
        this.scaleMode = ShaderScaleType.PRESERVE_ASPECT_FIT;
        this.flipVertical = false;
        this.flipHorizontal = false;
        this.filter = filter;
        this.logger = logger;
        // Issues GL calls at once, so the constructor must run on a thread with a current EGL
        // context.
        initGl();
    }

    public void awaitFrame() {
        synchronized (this.frameLock) {
            while (!this.frameAvailable) {
                try {
                    // Waits up to 10 seconds. If the flag is still unset on waking, whether after
                    // a timeout or a wake without a frame, it throws instead of looping.
                    this.frameLock.wait(10000L);
                    if (!this.frameAvailable) {
                        throw new RuntimeException("Surface frame wait timed out");
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }

            // Consumed under the lock, so the next onFrameAvailable can set it again without
            // throwing.
            this.frameAvailable = false;
        }
        // updateTexImage latches the newest frame into textureId; it runs outside the lock and
        // must run on the GL thread.
        this.surfaceTexture.updateTexImage();
        this.surfaceTexture.getTransformMatrix(this.textureMatrix);
    }

    public void updateLayout() {
        int width = this.viewSize.getWidth();
        int height = this.viewSize.getHeight();
        // Every render target and drawer is sized to viewSize, so setViewSize must come first.
        this.offscreenTarget.setup(width, height);
        this.screenRenderer.setFrameSize(width, height);
        this.filterTarget.setup(width, height);
        this.textureDrawer.setFrameSize(width, height);
        // The eye in viewMatrix sits 5 units from the z=0 plane, and the near plane is at 5 with
        // half-width 1. So a quad spanning -1..1 at z=0 fills the viewport exactly before scaling.
        Matrix.frustumM(this.projectionMatrix, 0, -1.0F, 1.0F, -1.0F, 1.0F, 5.0F, 7.0F);
        Matrix.setIdentityM(this.modelMatrix, 0);
        if (this.filter != null) {
            this.filter.setFrameSize(width, height);
        }
    }

    public void drawFrame() {
        this.offscreenTarget.bind();
        GLES20.glViewport(0, 0, this.offscreenTarget.getWidth(), this.offscreenTarget.getHeight());
        if (this.filter != null) {
            // With a filter, the unfiltered frame goes to filterTarget first; without one it is
            // drawn straight into offscreenTarget, bound just above.
            this.filterTarget.bind();
            GLES20.glViewport(0, 0, this.filterTarget.getWidth(), this.filterTarget.getHeight());
            // The filter's clear color becomes the border color around a fitted frame.
            GLES20.glClearColor(this.filter.getClearColor()[0], this.filter.getClearColor()[1], this.filter.getClearColor()[2], this.filter.getClearColor()[3]);
        }

        // 16384 is GL_COLOR_BUFFER_BIT.
        GLES20.glClear(16384);
        // model is the identity set in updateLayout, so this starts as projection × view.
        Matrix.multiplyMM(this.mvpMatrix, 0, this.viewMatrix, 0, this.modelMatrix, 0);
        Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.mvpMatrix, 0);
        float scaleX = 1.0F;
        if (this.flipHorizontal) {
            scaleX = -1.0F;
        }

        float scaleY = 1.0F;
        if (this.flipVertical) {
            scaleY = -1.0F;
        }

        float[] scale;
        switch (this.scaleMode) {
            case PRESERVE_ASPECT_FIT:
                scale = ShaderScaleType.fitScale(this.rotation.getDegrees(), this.videoSize.getWidth(), this.videoSize.getHeight(), this.viewSize.getWidth(), this.viewSize.getHeight());
                // When the fit fills nearly all of the view (both factors at least 0.9) and the
                // clear color is not black, both factors shrink by one eighth. For example, 1.0
                // becomes 0.875, leaving a visible border in that color.
                if (scale[0] + 0.1D >= 1.0D && scale[1] + 0.1D >= 1.0D && (this.filter.getClearColor()[0] != 0.0F || this.filter.getClearColor()[1] != 0.0F || this.filter.getClearColor()[2] != 0.0F)) {
                    scale[0] = (float)((double)scale[0] - (double)scale[0] / 8.0D);
                    scale[1] = (float)((double)scale[1] - (double)scale[1] / 8.0D);
                }

                // Flips fold into the sign of the scale. scaleM and rotateM post-multiply, so
                // vertices are rotated first and then scaled along the view axes.
                Matrix.scaleM(this.mvpMatrix, 0, scale[0] * scaleX, scale[1] * scaleY, 1.0F);
                if (this.rotation != Rotation.NORMAL) {
                    // The angle is negated, so a positive rotation in degrees turns the image
                    // clockwise on screen.
                    Matrix.rotateM(this.mvpMatrix, 0, (float)(-this.rotation.getDegrees()), 0.0F, 0.0F, 1.0F);
                }
                break;
            case PRESERVE_ASPECT_CROP:
                scale = ShaderScaleType.cropScale(this.rotation.getDegrees(), this.videoSize.getWidth(), this.videoSize.getHeight(), this.viewSize.getWidth(), this.viewSize.getHeight());
                Matrix.scaleM(this.mvpMatrix, 0, scale[0] * scaleX, scale[1] * scaleY, 1.0F);
                if (this.rotation != Rotation.NORMAL) {
                    Matrix.rotateM(this.mvpMatrix, 0, (float)(-this.rotation.getDegrees()), 0.0F, 0.0F, 1.0F);
                }
                break;
            case CUSTOM:
                if (this.customTransform != null) {
                    // Y is negated, so a positive translateY moves the image down in GL's upward y
                    // axis.
                    Matrix.translateM(this.mvpMatrix, 0, this.customTransform.getTranslateX(), -this.customTransform.getTranslateY(), 0.0F);
                    scale = ShaderScaleType.cropScale(this.rotation.getDegrees(), this.videoSize.getWidth(), this.videoSize.getHeight(), this.viewSize.getWidth(), this.viewSize.getHeight());
                    // For custom rotations other than 0 and 180, x is scaled by h/w and y by w/h.
                    // Example: 1080×1920 gives x ×1.778 and y ×0.5625.
                    if (this.customTransform.getRotation() != 0.0F && this.customTransform.getRotation() != 180.0F) {
                        Matrix.scaleM(this.mvpMatrix, 0, this.customTransform.getScale() * scale[0] * (this.customTransform.getHeight() / this.customTransform.getWidth()) * scaleX, this.customTransform.getScale() * scale[1] * (1.0F / this.customTransform.getHeight() * this.customTransform.getWidth()) * scaleY, 1.0F);
                    } else {
                        Matrix.scaleM(this.mvpMatrix, 0, this.customTransform.getScale() * scale[0] * scaleX, this.customTransform.getScale() * scale[1] * scaleY, 1.0F);
                    }
                    // The custom rotation is added to the video rotation before the same negation.
                    Matrix.rotateM(this.mvpMatrix, 0, (float)(-(this.rotation.getDegrees() + this.customTransform.getRotation())), 0.0F, 0.0F, 1.0F);
                }
                break;
            default:
                break;
        }

        // Draws the SurfaceTexture's texture with the composed MVP and texture matrix, at full
        // opacity, into whichever target is bound.
        this.textureDrawer.draw(this.textureId, this.mvpMatrix, this.textureMatrix, 1.0F);
        if (this.filter != null) {
            this.offscreenTarget.bind();
            GLES20.glClear(16384);
            // The filter reads filterTarget's texture and writes into offscreenTarget, which was
            // cleared first.
            this.filter.draw(this.filterTarget.getTextureId(), this.offscreenTarget);
        }

        // 36160 is GL_FRAMEBUFFER; binding 0 targets the default framebuffer of the EGL surface
        // current on this thread.
        GLES20.glBindFramebuffer(36160, 0);
        GLES20.glViewport(0, 0, this.offscreenTarget.getWidth(), this.offscreenTarget.getHeight());
        // 16640 clears both the color and the depth buffers.
        GLES20.glClear(16640);
        this.screenRenderer.draw(this.offscreenTarget.getTextureId(), null);
    }

    public Surface getSurface() {
        return this.surface;
    }

    public void release() {
        // EGL objects are torn down only when a display is set. The surface, the SurfaceTexture
        // and the filter are released in either case, so the renderer cannot draw afterwards.
        if (this.eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(this.eglDisplay, this.eglSurface);
            EGL14.eglDestroyContext(this.eglDisplay, this.eglContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(this.eglDisplay);
        }

        this.surface.release();
        this.surfaceTexture.release();
        this.eglDisplay = EGL14.EGL_NO_DISPLAY;
        this.eglContext = EGL14.EGL_NO_CONTEXT;
        this.eglSurface = EGL14.EGL_NO_SURFACE;
        this.filter.release();
        this.filter = null;
        this.surface = null;
        this.surfaceTexture = null;
    }

    public void setScaleMode(ShaderScaleType scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setCustomTransform(CropTransform customTransform) {
        this.customTransform = customTransform;
    }

    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }

    public void setVideoSize(Size videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * drawFrame reads this directly for its scale factors, but the render targets change size only
     * when updateLayout runs.
     */
    public void setViewSize(Size viewSize) {
        this.viewSize = viewSize;
    }

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
    }

    public final void initGl() {
        // The filter is set up first, so the constructor needs a non-null filter.
        this.filter.setup();
        this.offscreenTarget = new FrameBuffer();
        this.screenRenderer = new ImageFilter();
        this.screenRenderer.setup();
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        this.textureId = textures[0];
        // The generated texture backs a SurfaceTexture; the Surface made from it is returned by
        // getSurface for the producer to render into.
        this.surfaceTexture = new ExternalTexture(this.textureId);
        // Registering this listener is what lets awaitFrame wake up.
        this.surfaceTexture.setOnFrameAvailableListener(this);
        this.surface = new Surface(this.surfaceTexture.getSurfaceTexture());
        GLES20.glBindTexture(this.surfaceTexture.getTarget(), this.textureId);
        GlTextureUtils.setupSampler(this.surfaceTexture.getTarget(), 9729, 9728);
        GLES20.glBindTexture(3553, 0);
        // The drawer is built for the SurfaceTexture's texture target.
        this.textureDrawer = new TextureDrawer(this.surfaceTexture.getTarget());
        this.textureDrawer.setup();
        this.filterTarget = new FrameBuffer();
        // The eye is at z=5, looking at the origin with y up; updateLayout's frustum is matched to
        // this distance.
        Matrix.setLookAtM(this.viewMatrix, 0, 0.0F, 0.0F, 5.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
        GLES20.glGetIntegerv(3379, textures, 0);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (this.frameLock) {
            // A second frame arriving before awaitFrame has consumed the first throws instead of
            // overwriting the flag.
            if (this.frameAvailable) {
                throw new RuntimeException("frameAvailable already set, frame could be dropped");
            }
            this.frameAvailable = true;
            // Wakes the thread blocked in awaitFrame.
            this.frameLock.notifyAll();
        }
    }
}
