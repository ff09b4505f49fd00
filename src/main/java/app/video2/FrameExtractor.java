/*
 * Decodes the first video track of a file with MediaCodec onto an offscreen OpenGL surface and
 * reads one frame back as a Bitmap at a requested time. FrameExtractor holds the MediaExtractor,
 * the decoder and the state flags. ThumbnailSurface owns the EGL context, the SurfaceTexture the
 * decoder writes into, and the pixel readback. TextureDrawer compiles the shaders and draws the
 * external texture as a scaled, optionally rotated quad. Calls must go setDataSource, prepare, the
 * optional target-size setters, start, then getFrame any number of times; release tears everything
 * down and clears the prepared and started flags. The EGL context is made current during start, so
 * getFrame's GL calls rely on running on that same thread.
 */
package app.video2;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.view.Surface;

import app.util.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.InvalidParameterException;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class FrameExtractor {
    public String sourcePath = null;
    public MediaCodec codec = null;
    public MediaExtractor extractor = null;
    public MediaFormat format = null;
    /**
     * Created in startDecoder before the codec, because configure needs its Surface as the
     * decoder's output target.
     */
    public ThumbnailSurface renderer = null;
    /**
     * Pixel size of the returned bitmaps. It can change only before start, and a zero in either
     * dimension makes start throw.
     */
    public int targetWidth = 480;
    public int targetHeight = 480;
    /**
     * Stays -1 until prepareExtractor finds a track whose mime starts with video/.
     */
    public int videoTrack = -1;
    /**
     * Video size from the track format, swapped when rotation is 90 or 270 so it describes the
     * upright picture. It is passed to ThumbnailSurface as the fit size used for scaling.
     */
    public int width = 0;
    public int height = 0;
    public int rotation = 0;
    /**
     * Filled only on the metadata retriever path; 0 means unknown.
     */
    public int metadataHeight = 0;
    public int metadataWidth = 0;
    /**
     * Converted from the format's durationUs by integer division, so 1,500,999 µs becomes 1500 ms.
     */
    public long durationMs = 0;
    public boolean prepared = false;
    public boolean decoderStarted = false;
    public boolean waitingForKeyFrame = true;
    /**
     * Set only by prepareExtractor's metadata path. extractFrame rotates the drawn quad only when
     * this is true.
     */
    public boolean rotated = false;

    public FrameExtractor() {
    }

    //由缓冲状态中抽取图像
    public Bitmap getFrame(long timeParam, int seekMode) {
        checkState(prepared, true);
        checkState(decoderStarted, true);
        return extractFrame(timeParam, seekMode);
    }

    /**
     * Throws whenever left differs from right. The checked Exception is rethrown unchanged through
     * rethrow, so callers need no throws clause.
     */
    public final void checkState(boolean left, boolean right) {
        try {
            if (left != right) {
                throw new Exception("Can't update after prepared");
            }
        }catch (Throwable throwable){
            throw rethrow(throwable);
        }
    }

    public final Bitmap extractFrame(long timeParam, int seekMode) {
        // Milliseconds become microseconds, the unit of seekTo and of presentation times: 40 ms
        // becomes 40000.
        long timeValue = 1000L * timeParam;
        // A request for time zero always uses seek mode 0.
        if(timeValue == 0){
            seekMode = 0;
        }
        if (timeValue != -1L) {
            // Only modes 0 and 1 seek. Any other seekMode decodes onward from wherever the
            // extractor currently stands.
            if (seekMode != 0) {
                if (seekMode == 1) {
                    extractor.seekTo(timeValue, 2);
                }
            } else {
                extractor.seekTo(timeValue, 0);
            }
        }

        boolean eof = false;
        // Fetched once; indices returned by dequeueInputBuffer address this array.
        ByteBuffer[] sourceBuffers = codec.getInputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean done = false;
        int frameCount = 0;
        // Each pass feeds at most one sample and drains at most one output buffer, each waiting up
        // to 10 ms. Input and output thus interleave until a frame is rendered or end of stream
        // arrives.
        while (!done) {
            if (!eof) {
                int inputBufIndex = codec.dequeueInputBuffer(10000L);
                if (inputBufIndex >= 0) {
                    ByteBuffer sourceBuffer = sourceBuffers[inputBufIndex];
                    int sampleSize = extractor.readSampleData(sourceBuffer, 0);
                    // A negative size means no samples remain. An empty buffer is queued once and
                    // eof stops any further input.
                    if (sampleSize < 0) {
                        codec.queueInputBuffer(inputBufIndex, 0, 0, 0L, 4);
                        eof = true;
                    } else {
                        //检查是否是视频类型进行queue缓存
                        if (extractor.getSampleTrackIndex() == videoTrack) {
                            long presentationTimeUs = extractor.getSampleTime();
                            int flags = extractor.getSampleFlags();
                            codec.queueInputBuffer(inputBufIndex, 0, sampleSize, presentationTimeUs, flags);
                            if (waitingForKeyFrame && flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                                waitingForKeyFrame = false;
                            }
                        }
                        // Advance runs for samples of any track, so a sample from another track is
                        // skipped rather than read again.
                        extractor.advance();
                    }
                }
            }
            if (!done) {
                int decoderStatus = codec.dequeueOutputBuffer(info, 10000L);
                // Status codes that are not a buffer index are skipped, and the loop tries again
                // on the next pass.
                if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER || decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    continue;
                }
                if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    codec.getOutputFormat();
                    continue;
                }
                if (decoderStatus < 0) {
                    continue;
                }
                boolean doRender;
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    // End of stream takes the render path only when its buffer carries a frame; an
                    // empty one ends the loop without a capture.
                    done = true;
                    doRender = info.size > 0;
                } else if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    doRender = false;
                } else {
                    // Frames before the target are released unrendered. Example: a 2000 ms request
                    // whose seek lands at 1,500,000 µs discards frames until one reaches
                    // 2,000,000. In mode 1, the fifth decoded frame is taken even if it is
                    // earlier.
                    frameCount++;
                    //到达目标时间,或在模式1下已解码5帧时渲染
                    doRender = timeValue <= info.presentationTimeUs || seekMode == 1 && frameCount >= 5;
                }
                // With true, the buffer is sent to the renderer's Surface; with false, it is only
                // returned to the codec.
                codec.releaseOutputBuffer(decoderStatus, doRender);
                if (doRender) {
                    // Rendering to the Surface is asynchronous. awaitFrame blocks until the
                    // SurfaceTexture reports the frame and latches it into the texture; drawing
                    // without this step would show a stale image.
                    renderer.awaitFrame();
                    int renderAngle = 0;
                    if (rotated) {
                        renderAngle = rotation;
                    }
                    renderer.drawFrame(renderAngle);
                    Bitmap bitmap = ThumbnailSurface.getBitmap(renderer);
                    // Flushing drops queued input and pending output, so the next call starts from
                    // its own seek rather than from this call's leftovers.
                    codec.flush();
                    return bitmap;
                }
            }
        }
        // Reached only after end of stream without a renderable frame, so the caller gets null.
        codec.flush();
        return null;
    }

    /**
     * Opens the source, selects the first video track, and reads its duration, size and rotation.
     * A call made after success does nothing.
     */
    public final void prepareExtractor() throws IOException {
        if (prepared) {
            return;
        }
        extractor = new MediaExtractor();
        extractor.setDataSource(sourcePath);
        videoTrack = findVideoTrack(this.extractor);
        if (videoTrack < 0) {
            // A source without a video track, such as an audio-only file, fails here with prepared
            // still false.
            throw new InvalidParameterException("invalid argument");
        }
        extractor.selectTrack(videoTrack);
        format = extractor.getTrackFormat(videoTrack);
        durationMs = format.getLong("durationUs") / 1000L;
        height = format.getInteger("height");
        width = format.getInteger("width");
        // When the format reports rotation, only width and height are swapped. rotated stays
        // false, so extractFrame draws with angle 0.
        if (format.containsKey("rotation-degrees")) {
            rotation = format.getInteger("rotation-degrees");
            if (rotation == 90 || rotation == 270) {
                int temp = this.height;
                this.height = this.width;
                this.width = temp;
            }
        } else if (Build.VERSION.SDK_INT < 23) {
            //通过MediaMetadataRetriever读取旋转角度与宽高
            MediaMetadataRetriever metaRetriever = null;
            try {
                metaRetriever = new MediaMetadataRetriever();
                metaRetriever.setDataSource(sourcePath);
                String rotationStr = metaRetriever.extractMetadata(24);
                String widthStr = metaRetriever.extractMetadata(18);
                String heightStr = metaRetriever.extractMetadata(19);
                int rotate = this.parseMetadataInt(rotationStr);
                int metaWidth = this.parseMetadataInt(widthStr);
                int metaHeight = this.parseMetadataInt(heightStr);
                if (rotate > 0) {
                    this.rotation = rotate;
                }
                if (metaHeight > 0) {
                    this.metadataHeight = metaHeight;
                }
                if (metaWidth > 0) {
                    this.metadataWidth = metaWidth;
                }
            }catch (Exception e){
                this.rotation = 0;
                this.metadataWidth = 0;
                this.metadataHeight = 0;
            } finally {
                if (metaRetriever != null) {
                    // Release errors are swallowed so they cannot replace the outcome of the block
                    // above.
                    try {
                        metaRetriever.release();
                    } catch (Exception e) {
                    }
                }
            }

            // Only a right-angle rotation swaps the dimensions and sets rotated. A value of 180
            // keeps the size and leaves rotated false, so the drawn angle stays 0.
            if (this.rotation > 0) {
                if (this.rotation == 90 || this.rotation == 270) {
                    int temp = this.height;
                    this.height = this.width;
                    this.width = temp;
                    this.rotated = true;
                }
            } else if (this.metadataHeight == this.width && this.metadataWidth == this.height && this.height != this.width) {
                //元数据宽高与解码宽高互换时按90度处理
                this.rotation = 90;
                this.rotated = true;
            }
        }

        // Set last, so a throw above leaves the object unprepared and prepare can run again.
        prepared = true;
    }

    /**
     * The renderer is created first because configure needs its Surface. The target size fixes the
     * readback bitmap, and the video size fixes the fill scaling of the quad.
     */
    public final void startDecoder() throws IOException {
        try {
            renderer = new ThumbnailSurface(targetWidth, targetHeight, width, height);
            codec = MediaCodec.createDecoderByType(format.getString("mime"));
            codec.configure(format, renderer.getSurface(), null, 0);
            codec.start();
            decoderStarted = true;
        }catch (Exception e){
            Logger.error(e.getMessage(),e);
            throw e;
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    //扫描提取流信息等参数初始化
    public void prepare() throws IOException {
        checkState(prepared, false);
        if (sourcePath == null) {
            throw new NullPointerException("invalid argument");
        }
        prepareExtractor();
    }

    public void release() {
        releaseResources();
    }

    /**
     * Releases the renderer, codec and extractor in that order, each only if present, ignoring
     * their errors. It clears prepared and decoderStarted so the object can be configured and
     * started again.
     */
    public void releaseResources() {
        if (renderer != null) {
            try {
                renderer.release();
            } catch (Exception e) {

            }
            renderer = null;
        }
        if (codec != null) {
            try {
                // stop and release are attempted separately, so a failing stop still lets release
                // run.
                codec.stop();
            } catch (Exception e) {

            }
            try {
                codec.release();
            } catch (Exception e) {

            }
            codec = null;
        }
        if (extractor != null) {
            try {
                extractor.release();
            } catch (Exception e) {

            }
            extractor = null;
        }
        format = null;
        prepared = false;
        decoderStarted = false;
    }
//  从元数据字符串中解析出第一段数字,失败返回-1
    public final int parseMetadataInt(String value) {
        if (value == null) {
            return -1;
        } else {
            int start = -1;
            int end = -1;
            int result = -1;
            try {
                for (int counter = 0; counter < value.length(); ++counter) {
                    char c = value.charAt(counter);
                    if (c <= '9' && c >= '0') {
                        if (start < 0) {
                            start = counter;
                        }
                    } else if (start >= 0) {
                        end = counter;
                        break;
                    }
                }

                if (start >= 0) {
                    // end stays -1 only when the digit run reaches the end of the string; the
                    // substring then runs to the last character.
                    result = Integer.parseInt(value.substring(start, end > 0 ? end : value.length()));
                }
            }catch (Throwable ex){
            }

            return result;
        }
    }

    //返回源中第一个视频轨道指数,或-1
    public final int findVideoTrack(MediaExtractor extractor) {
        int trackCount = extractor.getTrackCount();
        for (int i = 0; i < trackCount; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString("mime");
            if (mime.startsWith("video/")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Target size changes are rejected once the decoder has started, since the surface and pixel
     * buffer are already sized.
     */
    public void setTargetHeight(int height) {
        checkState(this.decoderStarted, false);
        this.targetHeight = height;
    }

    public void setTargetWidth(int width) {
        checkState(this.decoderStarted, false);
        this.targetWidth = width;
    }

    //设置文件或者URL进行解码
    public void setDataSource(String path) {
        // The source can change only while unprepared.
        checkState(this.prepared, false);
        sourcePath = path;
    }

    /**
     * Requires a prepared, not-yet-started instance and nonzero target sizes. Negative sizes pass
     * this check, but ThumbnailSurface then throws IllegalArgumentException.
     */
    public void start() throws IOException {
        checkState(this.prepared, true);
        checkState(this.decoderStarted, false);
        if (this.targetWidth != 0 && this.targetHeight != 0) {
            startDecoder();
        }else {
            throw new InvalidParameterException("invalid parameter");
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Offscreen EGL target. The decoder renders into surface, and the SurfaceTexture signals
     * onFrameAvailable. awaitFrame latches the image into the external texture, drawFrame paints
     * it onto the pbuffer, and captureBitmap reads the pixels back.
     */
    public static class ThumbnailSurface implements SurfaceTexture.OnFrameAvailableListener {
        public EGL10 egl;
        public EGLDisplay eglDisplay;
        public EGLContext eglContext;
        public EGLSurface eglSurface;
        public int width;
        public int height;
        /**
         * Guards frameAvailable between the thread delivering onFrameAvailable and the thread
         * blocked in awaitFrame.
         */
        public Object frameLock;
        public boolean frameAvailable;
        /**
         * True after setup and after release; it makes the next drawFrame draw twice.
         */
        public boolean needsDraw;
        public TextureDrawer glRenderer;
        public SurfaceTexture surfaceTexture;
        public Surface surface;
        public ByteBuffer pixelBuffer;
        /**
         * Size of the video picture, used only when computeVertices scales the quad.
         */
        public int fitWidth;
        public int fitHeight;

        /**
         * Width and height must both be positive. EGL setup, makeCurrent and texture creation run
         * in that order because the shader and texture calls need a current context.
         */
        public ThumbnailSurface(int width, int height, int fitWidth, int fitHeight) {
            this.eglDisplay = EGL10.EGL_NO_DISPLAY;
            this.eglContext = EGL10.EGL_NO_CONTEXT;
            this.eglSurface = EGL10.EGL_NO_SURFACE;
            this.frameLock = new Object();
            this.needsDraw = true;
            this.fitWidth = 0;
            this.fitHeight = 0;
            if (width > 0 && height > 0) {
                this.egl = (EGL10) EGLContext.getEGL();
                this.width = width;
                this.height = height;
                this.fitHeight = fitHeight;
                this.fitWidth = fitWidth;
                this.initEgl();
                this.makeCurrent();
                this.initTexture();
            } else {
                throw new IllegalArgumentException();
            }
        }

        public Surface getSurface() {
            return this.surface;
        }

        public static Bitmap getBitmap(FrameExtractor.ThumbnailSurface renderer) {

            return renderer.captureBitmap();
        }

        public final void readPixels() {
            this.pixelBuffer.rewind();
            // Reads width by height pixels into pixelBuffer, which holds 4 bytes per pixel:
            // 480x480 fills 921,600 bytes. The rewinds make both the read and the later copy start
            // at offset 0.
            GLES20.glReadPixels(0, 0, this.width, this.height, 6408, 5121, this.pixelBuffer);
            this.pixelBuffer.rewind();
        }

        public final Bitmap captureBitmap() {
            // A new bitmap is made on every call, and its pixels are copied straight from the
            // buffer filled by readPixels.
            Bitmap temp = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
            this.readPixels();
            temp.copyPixelsFromBuffer(this.pixelBuffer);
            return temp;
        }

        /**
         * Waits in 5-second slices, rechecking the flag each time, so it returns only after
         * onFrameAvailable has fired. It clears the flag for the next frame, then updateTexImage
         * latches the image into the texture using the calling thread's current context. An
         * interrupt is rethrown as RuntimeException.
         */
        public void awaitFrame() {
            synchronized (this.frameLock) {
                while (!this.frameAvailable) {
                    try {
                        this.frameLock.wait(5000L);
                    } catch (InterruptedException ex) {
                        throw new RuntimeException(ex);
                    }
                }

                this.frameAvailable = false;
            }

            this.glRenderer.checkGlError("before updateTexImage");
            this.surfaceTexture.updateTexImage();
        }

        /**
         * Reads the EGL error state after a call and throws a RuntimeException naming op, with the
         * code in hex, when it differs from the value checked.
         */
        public final void checkEglError(String op) {
            int error;
            if ((error = this.egl.eglGetError()) != 12288) {
                throw new RuntimeException(op + ":  error: 0x" + Integer.toHexString(error));
            }
        }

        /**
         * The first call after setup or release draws the frame twice and clears needsDraw; later
         * calls draw once.
         */
        public void drawFrame(int rotation) {
            this.glRenderer.drawFrame(this.surfaceTexture, rotation);
            if (this.needsDraw) {
                this.glRenderer.drawFrame(this.surfaceTexture, rotation);
                this.needsDraw = false;
            }

        }

        /**
         * Gets and initializes the default display, picks one config from the fixed attribute
         * list, and creates a context. It then creates an offscreen pbuffer surface whose
         * attribute list carries width and height. Each failure throws.
         */
        public final void initEgl() {
            this.eglDisplay = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (this.eglDisplay == EGL10.EGL_NO_DISPLAY) {
                throw new RuntimeException("unable to set thumbnail jni env");
            } else {
                int[] version = new int[2];
                if (!this.egl.eglInitialize(this.eglDisplay, version)) {
                    this.eglDisplay = null;
                    throw new RuntimeException("unable to init for thumbnail jni env");
                } else {
                    int[] attribList = new int[]{12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12339, 1, 12344};
                    EGLConfig[] configs = new EGLConfig[1];
                    int[] numConfigs = new int[1];
                    if (!this.egl.eglChooseConfig(this.eglDisplay, attribList, configs, 1, numConfigs)) {
                        throw new RuntimeException("unable to find RGB888");
                    } else {
                        attribList = new int[]{12440, 2, 12344};
                        this.eglContext = this.egl.eglCreateContext(this.eglDisplay, configs[0], EGL10.EGL_NO_CONTEXT, attribList);
                        this.checkEglError("eglCreateContext");
                        if (this.eglContext == null) {
                            throw new RuntimeException("null context");
                        } else {
                            attribList = new int[]{12375, this.width, 12374, this.height, 12344};
                            this.eglSurface = this.egl.eglCreatePbufferSurface(this.eglDisplay, configs[0], attribList);
                            this.checkEglError("eglCreatePbufferSurface");
                            if (this.eglSurface == null) {
                                throw new RuntimeException("invalid argument");
                            } else {
                                this.needsDraw = true;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Scales the quad so the picture fills the target while keeping its aspect ratio. Example:
         * fit 1920x1080 into 480x480 gives 1920*480 >= 1080*480, so displayedWidth = 1920*480/1080
         * = 853 and displayedHeight = 480. A 1080x1920 fit instead gives displayedHeight 853 and
         * displayedWidth 480.
         */
        public final float[] computeVertices() {
            int displayedWidth = 0;
            int displayedHeight = 0;
            if (this.width != 0 && this.height != 0) {
                if (this.fitWidth * this.height >= this.fitHeight * this.width) {
                    displayedWidth = this.fitWidth * this.height / this.fitHeight;
                    displayedHeight = this.height;
                } else {
                    displayedHeight = this.fitHeight * this.width / this.fitWidth;
                    displayedWidth = this.width;
                }
            }

            // A ratio above 1, such as 853/480 ≈ 1.78, pushes the quad past the viewport, so the
            // overflowing sides are cropped.
            float w2 = (float) displayedWidth / (float) this.width;
            float h2 = (float) displayedHeight / (float) this.height;
            float[] coords = new float[]{-w2, h2, w2, h2, -w2, -h2, w2, -h2};
            return coords;
        }

        /**
         * Binds the context and pbuffer surface to the calling thread; every later GL call depends
         * on this having run on its thread.
         */
        public void makeCurrent() {
            if (!this.egl.eglMakeCurrent(this.eglDisplay, this.eglSurface, this.eglSurface, this.eglContext)) {
                throw new RuntimeException("operation failed");
            }
        }

        /**
         * EGL objects are destroyed only if a display was obtained; the Surface and SurfaceTexture
         * are released afterwards either way.
         */
        public void release() {
            if (this.eglDisplay != EGL10.EGL_NO_DISPLAY) {
                this.egl.eglDestroySurface(this.eglDisplay, this.eglSurface);
                this.egl.eglDestroyContext(this.eglDisplay, this.eglContext);
                this.egl.eglMakeCurrent(this.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                this.egl.eglTerminate(this.eglDisplay);
            }

            this.eglDisplay = EGL10.EGL_NO_DISPLAY;
            this.eglContext = EGL10.EGL_NO_CONTEXT;
            this.eglSurface = EGL10.EGL_NO_SURFACE;
            this.surface.release();
            this.surfaceTexture.release();
            this.glRenderer = null;
            this.surface = null;
            this.surfaceTexture = null;
            this.needsDraw = true;
        }

        /**
         * setup must run before the SurfaceTexture is built, since it supplies the texture id. The
         * pixel buffer is sized at width*height*4 bytes for the readback.
         */
        public final void initTexture() {
            this.glRenderer = new TextureDrawer(this.computeVertices());
            this.glRenderer.setup();
            this.surfaceTexture = new SurfaceTexture(this.glRenderer.getTextureId());
            this.surfaceTexture.setOnFrameAvailableListener(this);
            this.surface = new Surface(this.surfaceTexture);
            this.pixelBuffer = ByteBuffer.allocateDirect(this.width * this.height * 4);
            this.pixelBuffer.order(ByteOrder.LITTLE_ENDIAN);
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            synchronized (this.frameLock) {
                this.frameAvailable = true;
                this.frameLock.notifyAll();
            }
        }
    }

    /**
     * Holds the shader program and one quad. It is built from the corner positions of
     * computeVertices, and setup must run with a current GL context before drawFrame.
     */
    public static class TextureDrawer {
        private static final String vertexShader;
        private static final String fragmentShader;
        public final float[] vertexData;
        public FloatBuffer vertexBuffer;
        public float[] mvpMatrix;
        public float[] stMatrix;
        public int program;
        public int textureId;
        public int mvpHandle;
        public int stHandle;
        public int positionLoc;
        public int texCoordLoc;

        public TextureDrawer(float[] coords) {
            // Four vertices of five floats each: x, y, z, then two texture coordinates. The
            // 20-byte stride in drawFrame matches this layout.
            this.vertexData = new float[]{-1.0F, -1.0F, 0.0F, 0.0F, 0.0F, 1.0F, -1.0F, 0.0F, 1.0F, 0.0F, -1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 1.0F, 1.0F};
            this.mvpMatrix = new float[16];
            this.stMatrix = new float[16];
            // Placeholder until setup generates a real texture.
            this.textureId = -12345;
            this.vertexBuffer = ByteBuffer.allocateDirect(this.vertexData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            // Only x and y of each vertex are replaced, in the order the coords array lists its
            // corners; z and the texture coordinates keep the values above.
            this.vertexData[0] = coords[0];
            this.vertexData[1] = coords[1];
            this.vertexData[5] = coords[2];
            this.vertexData[6] = coords[3];
            this.vertexData[10] = coords[4];
            this.vertexData[11] = coords[5];
            this.vertexData[15] = coords[6];
            this.vertexData[16] = coords[7];
            this.vertexBuffer.put(this.vertexData).position(0);
            Matrix.setIdentityM(this.stMatrix, 0);
        }

        public int getTextureId() {
            return this.textureId;
        }

        public static void checkLocation(int location, String label) {
            if (location < 0) {
                throw new RuntimeException("Unable to locate '" + label + "' in program");
            }
        }

        public void setup() {
            // A zero program means a shader failed to compile or the link failed; loadShader or
            // createProgram has already logged why.
            this.program = this.createProgram(vertexShader, fragmentShader);
            if (this.program == 0) {
                throw new RuntimeException("failed creating program");
            } else {
                this.positionLoc = GLES20.glGetAttribLocation(this.program, "aPosition");
                checkLocation(this.positionLoc, "aPosition");
                this.texCoordLoc = GLES20.glGetAttribLocation(this.program, "aTextureCoord");
                checkLocation(this.texCoordLoc, "aTextureCoord");
                this.mvpHandle = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
                checkLocation(this.mvpHandle, "uMVPMatrix");
                this.stHandle = GLES20.glGetUniformLocation(this.program, "uSTMatrix");
                checkLocation(this.stHandle, "uSTMatrix");
                // Generates the texture the SurfaceTexture will write to, binds it and sets its
                // parameters. checkGlError throws if any of these calls failed.
                int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                this.textureId = textures[0];
                GLES20.glBindTexture(36197, this.textureId);
                this.checkGlError("glBindTexture mTextureID");
                GLES20.glTexParameterf(36197, 10241, 9728.0F);
                GLES20.glTexParameterf(36197, 10240, 9729.0F);
                GLES20.glTexParameteri(36197, 10242, 33071);
                GLES20.glTexParameteri(36197, 10243, 33071);
                this.checkGlError("glTexParameter");
            }
        }

        /**
         * Copies the SurfaceTexture's current transform into stMatrix, clears to opaque green and
         * draws the quad. Positions start at float 0 and texture coordinates at float 3 of each
         * 5-float vertex.
         */
        public void drawFrame(SurfaceTexture surfaceTexture, int rotation) {
            this.checkGlError("onDrawFrame start");
            Matrix.setIdentityM(this.stMatrix, 0);
            surfaceTexture.getTransformMatrix(this.stMatrix);
            GLES20.glClearColor(0.0F, 1.0F, 0.0F, 1.0F);
            GLES20.glClear(16384);
            GLES20.glUseProgram(this.program);
            this.checkGlError("glUseProgram");
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(36197, this.textureId);
            this.vertexBuffer.position(0);
            GLES20.glVertexAttribPointer(this.positionLoc, 3, 5126, false, 20, this.vertexBuffer);
            this.checkGlError("glVertexAttribPointer maPosition");
            GLES20.glEnableVertexAttribArray(this.positionLoc);
            this.checkGlError("glEnableVertexAttribArray maPositionHandle");
            this.vertexBuffer.position(3);
            GLES20.glVertexAttribPointer(this.texCoordLoc, 2, 5126, false, 20, this.vertexBuffer);
            this.checkGlError("glVertexAttribPointer maTextureHandle");
            GLES20.glEnableVertexAttribArray(this.texCoordLoc);
            this.checkGlError("glEnableVertexAttribArray maTextureHandle");
            Matrix.setIdentityM(this.mvpMatrix, 0);
            // rotation is in degrees about the z axis; 0 keeps the identity matrix.
            if (rotation != 0) {
                Matrix.setRotateM(this.mvpMatrix, 0, (float) rotation, 0.0F, 0.0F, 1.0F);
            }
            GLES20.glUniformMatrix4fv(this.mvpHandle, 1, false, this.mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(this.stHandle, 1, false, this.stMatrix, 0);
            GLES20.glDrawArrays(5, 0, 4);
            this.checkGlError("glDrawArrays");
            GLES20.glBindTexture(36197, 0);
        }

        /**
         * Returns a compiled shader handle. If compilation fails, it logs the info log, deletes
         * the shader and returns 0.
         */
        public final int loadShader(int shaderType, String source) {
            int shader = GLES20.glCreateShader(shaderType);
            this.checkGlError("glCreateShader type=" + shaderType);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, 35713, compiled, 0);
            if (compiled[0] == 0) {
                Logger.log(GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
            return shader;
        }

        /**
         * Returns 0 if either shader fails to compile or the link status is not 1; a failed link
         * is logged and the program deleted.
         */
        public final int createProgram(String vertexSource, String fragmentSource) {
            int vertexShader = loadShader(35633, vertexSource);
            if (vertexShader == 0) {
                return 0;
            } else {
                int fragmentShader = loadShader(35632, fragmentSource);
                if (fragmentShader == 0) {
                    return 0;
                } else {
                    int program = GLES20.glCreateProgram();
                    if (program == 0) {
                        Logger.error("Could not create program");
                    }
                    GLES20.glAttachShader(program, vertexShader);
                    this.checkGlError("glAttachShader");
                    GLES20.glAttachShader(program, fragmentShader);
                    this.checkGlError("glAttachShader");
                    GLES20.glLinkProgram(program);
                    int[] linkStatus = new int[1];
                    GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
                    if (linkStatus[0] != 1) {
                        Logger.log(GLES20.glGetProgramInfoLog(program));
                        GLES20.glDeleteProgram(program);
                        program = 0;
                    }
                    return program;
                }
            }
        }

        /**
         * Reads one pending GL error and, if there is one, logs it and throws with op in the
         * message.
         */
        public void checkGlError(String op) {
            int error = GLES20.glGetError();
            if (error != 0) {
                String message = op + ": error " + error;
                Logger.error(message);
                throw new RuntimeException(message);
            }
        }

        static {
            vertexShader = "uniform mat4 uMVPMatrix;\nuniform mat4 uSTMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = uMVPMatrix * aPosition;\n    vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n}\n";
            fragmentShader = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\nvoid main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";
        }
    }
}
