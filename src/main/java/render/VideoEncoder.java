/*
 * Encodes in one loop on a worker thread that takes turns between video and audio. It feeds
 * extractor samples to the decoders, renders each kept video frame through the GL renderer onto an
 * EGL surface the video encoder reads, and passes decoded audio through the speed processor into
 * an AAC encoder. Both encoders drain into a MediaMuxer, which can start only once every track's
 * output format is known. Samples drained before that are copied into pendingSamples and written
 * when the muxer starts. Output timestamps start at the trim start and are divided by the speed,
 * and the output file is deleted after a cancel or a failure.
 */
package render;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import encode.VideoCodec;

import filter.ImageFilter;

import geometry.Rotation;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import media.transcode.SpeedAudioProcessor;
import media.transcode.VideoFrameRenderer;

import scale.ShaderScaleType;

/**
 * Re-encodes the trimmed range of a video to an MP4 file of the given size, at the given speed,
 * with the picture fitted or cropped (and the filter's background colour around it): the decoder
 * renders into a VideoFrameRenderer that draws into the encoder's input surface; the audio goes
 * through a SpeedAudioProcessor into an AAC encoder. Runs on its own thread; the listener is
 * called on the main thread.
 */
public class VideoEncoder {
    public interface EncodeListener {
        void onProgress(double progress);

        void onCanceled();

        void onFailed(Exception exc);

        void onCompleted(Uri uri);
    }

    /**
     * Every dequeue waits at most 1 ms, so the loop keeps cycling through video input, video
     * output and audio instead of blocking on one codec.
     */
    private static final long TIMEOUT_US = 1000L;

    private final Uri source;
    private final String outputPath;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private float speed = 1f;
    private ShaderScaleType scaleType = ShaderScaleType.PRESERVE_ASPECT_FIT;
    private VideoCodec codec = VideoCodec.AVC;
    private ImageFilter filter;
    private int trimStart = 0;
    /**
     * The default of -1 means the range runs to the end of the video.
     */
    private int trimEnd = -1;
    private int width;
    private int height;
    private EncodeListener listener;
    /**
     * Written by cancel on the caller's thread and read by the worker loop on each pass.
     */
    private volatile boolean canceled;

    private MediaMuxer muxer;
    private boolean muxerStarted;
    private boolean hasAudio;
    private MediaFormat videoOutputFormat;
    private MediaFormat audioOutputFormat;
    private int videoTrackIndex = -1;
    private int audioTrackIndex = -1;
    /**
     * Each entry holds a Boolean (true for video), a copied ByteBuffer and its BufferInfo, queued
     * until startMuxer can write them.
     */
    private final List<Object[]> pendingSamples = new ArrayList<>();
    private boolean videoDone;
    private boolean audioDone;

    public VideoEncoder(Uri source, String outputPath, Context context) {
        this.source = source;
        this.outputPath = outputPath;
        this.context = context;
    }

    // The playback speed.
    public VideoEncoder speed(float speed) {
        // A speed of 0 or below falls back to 1, which also keeps the later division by speed well
        // defined.
        this.speed = speed > 0 ? speed : 1f;
        return this;
    }

    public VideoEncoder scaleType(ShaderScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public VideoEncoder codec(VideoCodec codec) {
        this.codec = codec;
        return this;
    }

    public VideoEncoder filter(ImageFilter filter) {
        this.filter = filter;
        return this;
    }

    // Range in ms; an end of 0 or less means the end of the video.
    public VideoEncoder trim(int start, int end) {
        this.trimStart = start;
        this.trimEnd = end;
        return this;
    }

    // Encoders want even sizes.
    public VideoEncoder size(int width, int height) {
        // Clearing the lowest bit rounds down to even: 1081 becomes 1080, and 1 becomes 0, which
        // encode then rejects.
        this.width = width & ~1;
        this.height = height & ~1;
        return this;
    }

    public VideoEncoder listener(EncodeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns at once; every result arrives through the listener.
     */
    public VideoEncoder start() {
        new Thread(this::run, "VideoEncoder").start();
        return this;
    }

    /**
     * Takes effect when the loop next checks the flag. The muxer is then not stopped, and run
     * deletes the file.
     */
    public void cancel() {
        canceled = true;
    }

    private void run() {
        try {
            encode();
            // encode returns normally after a cancel too, so this flag decides between onCanceled
            // and onCompleted.
            if (canceled) {
                new File(outputPath).delete();
                post(() -> listener.onCanceled());
            } else {
                Uri uri = Uri.fromFile(new File(outputPath));
                post(() -> listener.onCompleted(uri));
            }
        } catch (Exception e) {
            // Deletes any partial output before reporting the exception.
            new File(outputPath).delete();
            post(() -> listener.onFailed(e));
        }
    }

    /**
     * The runnables read listener when they run on the main thread; with no listener nothing is
     * posted.
     */
    private void post(Runnable runnable) {
        if (listener != null) {
            mainHandler.post(runnable);
        }
    }

    /**
     * Returns the first track whose MIME type starts with the prefix, or -1 if none does.
     */
    private static int findTrack(MediaExtractor extractor, String prefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A missing or unparseable rotation tag, or any retriever error, yields 0.
     */
    private int readRotation() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, source);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void encode() throws Exception {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("invalid output size " + width + "x" + height);
        }
        // Separate extractors give video and audio independent read positions over the same
        // source.
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = new MediaExtractor();
        MediaCodec videoDecoder = null;
        MediaCodec videoEncoder = null;
        MediaCodec audioDecoder = null;
        MediaCodec audioEncoder = null;
        EncoderSurface encoderSurface = null;
        VideoFrameRenderer renderer = null;
        try {
            videoExtractor.setDataSource(context, source, null);
            int videoTrack = findTrack(videoExtractor, "video/");
            if (videoTrack < 0) {
                throw new IllegalStateException("no video track");
            }
            videoExtractor.selectTrack(videoTrack);
            MediaFormat inputVideo = videoExtractor.getTrackFormat(videoTrack);
            // Without a duration key, the end is effectively unbounded, and reading stops at the
            // end of the track.
            long durationUs = inputVideo.containsKey(MediaFormat.KEY_DURATION) ? inputVideo.getLong(MediaFormat.KEY_DURATION) : Long.MAX_VALUE;
            long startUs = trimStart * 1000L;
            // For trim(2000, 5000) on a 10 s video, startUs = 2,000,000 and endUs = 5,000,000;
            // trim(2000, 0) sets endUs to the full duration.
            long endUs = trimEnd > 0 ? Math.min(trimEnd * 1000L, durationUs) : durationUs;
            int rotation = readRotation();
            // The renderer turns the picture, so the decoder must not.
            inputVideo.setInteger("rotation-degrees", 0);

            MediaFormat outputVideo = MediaFormat.createVideoFormat(codec.getMimeType(), width, height);
            outputVideo.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // Four bits per pixel per second with a 1 Mbps floor: 1280×720 gives 3,686,400 bps,
            // while 320×240 (307,200) is raised to 1,000,000.
            outputVideo.setInteger(MediaFormat.KEY_BIT_RATE, Math.max(1000000, width * height * 4));
            outputVideo.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            // Requests a key frame every second.
            outputVideo.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            videoEncoder = MediaCodec.createEncoderByType(codec.getMimeType());
            videoEncoder.configure(outputVideo, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec requires createInputSurface between configure and start. The EGL context
            // is made current here, before the renderer is built, so the renderer's GL setup runs
            // in this context.
            encoderSurface = new EncoderSurface(videoEncoder.createInputSurface());
            encoderSurface.makeCurrent();
            videoEncoder.start();

            // With no filter set, a plain ImageFilter is used.
            renderer = new VideoFrameRenderer(filter != null ? filter : new ImageFilter(), null);
            renderer.setRotation(Rotation.fromDegrees(rotation));
            renderer.setVideoSize(new Size(inputVideo.getInteger(MediaFormat.KEY_WIDTH), inputVideo.getInteger(MediaFormat.KEY_HEIGHT)));
            renderer.setViewSize(new Size(width, height));
            renderer.setScaleMode(scaleType);
            // Applied after rotation, video size, view size and scale mode are all set, so the
            // layout uses the final values.
            renderer.updateLayout();

            videoDecoder = MediaCodec.createDecoderByType(inputVideo.getString(MediaFormat.KEY_MIME));
            // Decoded frames go to the renderer's surface; releaseOutputBuffer with render true is
            // what sends a frame there.
            videoDecoder.configure(inputVideo, renderer.getSurface(), null, 0);
            videoDecoder.start();
            if (startUs > 0) {
                // Seeking lands on an earlier sync sample, so frames before startUs are decoded
                // for reference and then dropped by the render check.
                videoExtractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }

            SpeedAudioProcessor audioProcessor = null;
            audioExtractor.setDataSource(context, source, null);
            int audioTrack = findTrack(audioExtractor, "audio/");
            hasAudio = audioTrack >= 0;
            if (hasAudio) {
                audioExtractor.selectTrack(audioTrack);
                MediaFormat inputAudio = audioExtractor.getTrackFormat(audioTrack);
                int sampleRate = inputAudio.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                int channels = inputAudio.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                MediaFormat outputAudio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
                outputAudio.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                outputAudio.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
                audioDecoder = MediaCodec.createDecoderByType(inputAudio.getString(MediaFormat.KEY_MIME));
                audioDecoder.configure(inputAudio, null, null, 0);
                audioDecoder.start();
                audioEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                audioEncoder.configure(outputAudio, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioEncoder.start();
                audioProcessor = new SpeedAudioProcessor(audioDecoder, audioEncoder, outputAudio, speed, true);
                if (startUs > 0) {
                    audioExtractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                }
            }

            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaCodec.BufferInfo videoInfo = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
            boolean videoInputDone = false;
            boolean videoDecodeDone = false;
            // Without an audio track, every audio flag starts as done, so the loop ends on video
            // alone.
            boolean audioInputDone = !hasAudio;
            boolean audioDecodeDone = !hasAudio;
            videoDone = false;
            audioDone = !hasAudio;
            int lastPercent = -1;
            while (!(videoDone && audioDone) && !canceled) {
                if (!videoInputDone) {
                    videoInputDone = feed(videoExtractor, videoDecoder, endUs);
                }
                if (!videoDecodeDone) {
                    int index = videoDecoder.dequeueOutputBuffer(videoInfo, TIMEOUT_US);
                    if (index >= 0) {
                        boolean end = (videoInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                        long time = videoInfo.presentationTimeUs;
                        // A frame is skipped when it is the end marker, empty, pre-roll before
                        // startUs, or past endUs.
                        boolean render = !end && videoInfo.size > 0 && time >= startUs && time <= endUs;
                        videoDecoder.releaseOutputBuffer(index, render);
                        if (render) {
                            renderer.awaitFrame();
                            renderer.drawFrame();
                            // Microseconds become nanoseconds, shifted to start at 0 and divided
                            // by speed. For example, time 3,000,000 with start 2,000,000 at speed
                            // 2 gives 500,000,000 ns (0.5 s).
                            encoderSurface.setPresentationTime((long) ((time - startUs) * 1000 / speed));
                            encoderSurface.swapBuffers();
                            // At 3.5 s in a 2–5 s range, this gives (1,500,000 × 100) / 3,000,000
                            // = 50. The max(1, …) guards against an empty range.
                            int percent = (int) ((time - startUs) * 100 / Math.max(1, endUs - startUs));
                            // Progress is posted only when the whole percent changes, so there are
                            // at most about 101 posts.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                double progress = Math.min(1.0, percent / 100.0);
                                post(() -> listener.onProgress(progress));
                            }
                        }
                        if (end) {
                            // Passes the decoder's end on to the encoder. The encoder then emits
                            // an end-of-stream buffer, which drain turns into videoDone.
                            videoEncoder.signalEndOfInputStream();
                            videoDecodeDone = true;
                        }
                    }
                }
                // Runs every iteration, even without a new frame, so encoded output and the format
                // change keep flowing to the muxer.
                drain(videoEncoder, videoInfo, true);
                if (!audioDone) {
                    if (!audioInputDone) {
                        audioInputDone = feed(audioExtractor, audioDecoder, endUs);
                    }
                    if (!audioDecodeDone) {
                        int index = audioDecoder.dequeueOutputBuffer(audioInfo, TIMEOUT_US);
                        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            audioProcessor.onOutputFormatChanged(audioDecoder.getOutputFormat());
                        } else if (index >= 0) {
                            if ((audioInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                audioDecoder.releaseOutputBuffer(index, false);
                                // Reached once the decoder's end buffer has been released; the
                                // processor is called with index -1 and audio decoding is marked
                                // done.
                                audioProcessor.drainOutput(-1, 0);
                                audioDecodeDone = true;
                            } else if (audioInfo.size == 0 || audioInfo.presentationTimeUs < startUs) {
                                audioDecoder.releaseOutputBuffer(index, false);
                            } else {
                                audioProcessor.drainOutput(index, 0);
                            }
                        }
                    }
                    // Called on every audio pass, whether or not the decoder produced a buffer
                    // this time.
                    audioProcessor.processInput(TIMEOUT_US);
                    drain(audioEncoder, audioInfo, false);
                }
            }
            // stop is skipped when the muxer never started or the run was canceled; release in the
            // finally block still runs.
            if (muxerStarted && !canceled) {
                muxer.stop();
            }
        } finally {
            // Runs after success, cancel and failure alike. Each resource is null-checked, so a
            // failure partway through setup frees only what was created.
            release(videoDecoder);
            release(videoEncoder);
            release(audioDecoder);
            release(audioEncoder);
            videoExtractor.release();
            audioExtractor.release();
            if (renderer != null) {
                renderer.release();
            }
            if (encoderSurface != null) {
                encoderSurface.release();
            }
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    // Queues one sample of the range into the decoder; true once the end was queued.
    private static boolean feed(MediaExtractor extractor, MediaCodec decoder, long endUs) {
        // Queues at most one sample per call and returns false when no input buffer is free within
        // the timeout.
        int index = decoder.dequeueInputBuffer(TIMEOUT_US);
        if (index < 0) {
            return false;
        }
        int size = extractor.readSampleData(decoder.getInputBuffer(index), 0);
        long time = extractor.getSampleTime();
        // Either the track has ended (size < 0) or the sample lies past the range. In both cases
        // an empty end-of-stream buffer is queued, and the sample itself is not queued.
        if (size < 0 || time > endUs) {
            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return true;
        }
        // The source timestamp is kept here; the shift to 0 and the speed change happen when the
        // frame is presented.
        decoder.queueInputBuffer(index, 0, size, time, extractor.getSampleFlags());
        extractor.advance();
        return false;
    }

    /**
     * Handles at most one encoder output per call. A format change only records the format and
     * tries to start the muxer.
     */
    private void drain(MediaCodec encoder, MediaCodec.BufferInfo info, boolean video) {
        int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            if (video) {
                videoOutputFormat = encoder.getOutputFormat();
            } else {
                audioOutputFormat = encoder.getOutputFormat();
            }
            startMuxer();
            return;
        }
        if (index < 0) {
            return;
        }
        // Codec config data reaches the muxer through the output format, so these bytes are not
        // written as a sample.
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            info.size = 0;
        }
        if (info.size > 0) {
            ByteBuffer buffer = encoder.getOutputBuffer(index);
            // Restricts the buffer to the valid bytes described by info.
            buffer.position(info.offset).limit(info.offset + info.size);
            if (muxerStarted) {
                muxer.writeSampleData(video ? videoTrackIndex : audioTrackIndex, buffer, info);
            } else {
                // The codec reuses its buffer after releaseOutputBuffer, so bytes kept for later
                // must be copied first.
                ByteBuffer copy = ByteBuffer.allocate(info.size);
                copy.put(buffer).flip();
                MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
                copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
                pendingSamples.add(new Object[]{video, copy, copyInfo});
            }
        }
        encoder.releaseOutputBuffer(index, false);
        // The encoder's end-of-stream flag marks the track finished, which is what ends the main
        // loop.
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            if (video) {
                videoDone = true;
            } else {
                audioDone = true;
            }
        }
    }

    // Starts once every track's format is known, then writes what came before.
    private void startMuxer() {
        // Waits for the video format, and for the audio format when there is audio. It returns
        // early until then, and never runs twice.
        if (muxerStarted || videoOutputFormat == null || (hasAudio && audioOutputFormat == null)) {
            return;
        }
        // Video is added first, so with audio present the track indices are 0 for video and 1 for
        // audio.
        videoTrackIndex = muxer.addTrack(videoOutputFormat);
        if (hasAudio) {
            audioTrackIndex = muxer.addTrack(audioOutputFormat);
        }
        muxer.start();
        muxerStarted = true;
        // Writes the queued samples in the order they were drained, before any later sample
        // reaches the muxer.
        for (Object[] sample : pendingSamples) {
            muxer.writeSampleData((Boolean) sample[0] ? videoTrackIndex : audioTrackIndex, (ByteBuffer) sample[1], (MediaCodec.BufferInfo) sample[2]);
        }
        pendingSamples.clear();
    }

    private static void release(MediaCodec codec) {
        if (codec != null) {
            try {
                // stop can throw when the codec never started or is in an error state; ignoring
                // that lets release still run.
                codec.stop();
            } catch (Exception ignored) {
            }
            codec.release();
        }
    }

    /**
     * An EGL window surface over the encoder's input surface, current on the encoding thread.
     */
    private static final class EncoderSurface {
        /**
         * The Android EGL attribute asking for a config whose surfaces a video encoder can
         * consume.
         */
        private static final int EGL_RECORDABLE_ANDROID = 0x3142;
        private final EGLDisplay display;
        private final EGLContext context;
        private final EGLSurface surface;
        private final Surface inputSurface;

        EncoderSurface(Surface inputSurface) {
            this.inputSurface = inputSurface;
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            // The major and minor EGL versions are written to version[0] and version[1].
            if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
                throw new RuntimeException("unable to initialize EGL14");
            }
            int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0);
            // An OpenGL ES 2 context, matching the ES2 renderable type asked for in the config.
            context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            surface = EGL14.eglCreateWindowSurface(display, configs[0], inputSurface, new int[]{EGL14.EGL_NONE}, 0);
        }

        void makeCurrent() {
            if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
                throw new RuntimeException("eglMakeCurrent failed");
            }
        }

        /**
         * The timestamp, in nanoseconds, is attached to the frame that the next swapBuffers
         * submits.
         */
        void setPresentationTime(long nanos) {
            EGLExt.eglPresentationTimeANDROID(display, surface, nanos);
        }

        /**
         * Submits the drawn frame to the encoder's input surface.
         */
        void swapBuffers() {
            EGL14.eglSwapBuffers(display, surface);
        }

        /**
         * Makes nothing current before destroying the surface and context, then terminates the
         * display and releases the encoder's input surface.
         */
        void release() {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
            inputSurface.release();
        }
    }
}
