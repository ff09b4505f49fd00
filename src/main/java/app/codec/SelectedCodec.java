/*
 * The encoder has a fixed lifecycle. init creates, configures and starts the codec, then spawns
 * the output thread. encode and setActive are called from the producer's side. release ends the
 * thread, which itself stops and releases the codec and reports through onReleased. The caller's
 * thread and the output thread share the volatile flags running and active, the codec field, the
 * callback and releaseError. init returns FALLBACK_SOFTWARE instead of throwing in two cases: when
 * creation throws IOException, IllegalArgumentException or IllegalStateException, and when
 * configuring or starting throws anything.
 */
package app.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import com.bravolia.module.videocre.Logging;
import com.bravolia.module.videocre.frame.VideoFrame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

import media.frame.EncodedVideoFrame;
import media.pipeline.EncodeResult;
import media.pipeline.H264Params;

/**
 * The codec chosen by RecordsViewModel, as a hardware video encoder (WebRTC HardwareVideoEncoder).
 * With an input surface the pictures reach the codec through it and encode only asks for key
 * frames; without one, encode queues the frame's YUV bytes. An output thread drains the codec
 * into the callback, like HardwareAudioEncoder's.
 */
public class SelectedCodec implements VideoEncoder {
    private static final String TAG = "HardwareVideoEncoder";
    /**
     * KEY_I_FRAME_INTERVAL is in seconds, so at 30 fps the codec emits a key frame about once per
     * 30 frames.
     */
    private static final int KEY_FRAME_INTERVAL_SEC = 1;

    public final MediaCodecFactory mediaCodecFactory;
    public final String codecName;
    public final VideoCodecType codecType;
    public final Integer surfaceColorFormat;
    public final Integer yuvColorFormat;
    public final Map<String, String> params;
    public final Surface inputSurface;
    public final boolean allowBFrames;

    /**
     * Volatile because release clears it on the caller's thread while encode and setActive read
     * it; both copy it to a local first so one call sees one value.
     */
    public volatile VideoRenderer codec;
    /**
     * Set in init before the output thread starts; onOutputFormatChanged, onFrameEncoded and
     * onReleased are all called on the output thread.
     */
    public EncoderCallback callback;
    public Thread outputThread;
    /**
     * Loop condition of the output thread; once release sets it false, the thread leaves after its
     * current dequeue (up to 100 ms) or sleep (50 ms).
     */
    public volatile boolean running = false;
    /**
     * While false, the output thread sleeps in 50 ms steps and dequeues nothing.
     */
    public volatile boolean active = true;
    /**
     * Written by the output thread when codec.release throws; release reads it only after join
     * found the thread finished.
     */
    public volatile Exception releaseError = null;

    public SelectedCodec(MediaCodecFactory factory, String codecName, VideoCodecType codecType, Integer surfaceColorFormat,
                         Integer yuvColorFormat, Map<String, String> params, Surface inputSurface, boolean allowBFrames) {
        this.mediaCodecFactory = factory;
        this.codecName = codecName;
        this.codecType = codecType;
        this.surfaceColorFormat = surfaceColorFormat;
        this.yuvColorFormat = yuvColorFormat;
        this.params = params;
        this.inputSurface = inputSurface;
        this.allowBFrames = allowBFrames;
    }

    @Override
    public EncodeResult init(EncoderConfig config, EncoderCallback callback) {
        this.callback = callback;
        Logging.b(TAG, "initEncode " + codecName + " " + config.width + "x" + config.height + " @" + config.frameRate
                + " fps, " + config.bitRate + " kbps, surface: " + (inputSurface != null));
        VideoRenderer created;
        try {
            // A creation failure falls back to software with nothing to release.
            created = mediaCodecFactory.createCodec(codecName);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Logging.c(TAG, "Cannot create media encoder " + codecName);
            return EncodeResult.FALLBACK_SOFTWARE;
        }
        try {
            MediaFormat format = MediaFormat.createVideoFormat(codecType.getMimeType(), config.width, config.height);
            // bitRate is in kbps, so 4000 becomes 4,000,000 bit/s.
            format.setInteger(MediaFormat.KEY_BIT_RATE, 1000 * config.bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, KEY_FRAME_INTERVAL_SEC);
            // Codecs from RecordsViewModel.selectCodec have the needed format non-null, since
            // selectCodec returns null otherwise. A null here would throw on unboxing and be
            // caught below as a failed init.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, inputSurface != null ? surfaceColorFormat : yuvColorFormat);
            // High profile at level 3 only when the params match the profile of
            // H264Params.highFormat; otherwise the codec picks its default profile.
            if (codecType == VideoCodecType.H264 && params != null && H264Params.isSameProfile(params, H264Params.highFormat.params)) {
                format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
                format.setInteger("level", MediaCodecInfo.CodecProfileLevel.AVCLevel3);
            }
            // KEY_MAX_B_FRAMES exists from API 29; older devices keep the codec's default.
            if (!allowBFrames && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                format.setInteger(MediaFormat.KEY_MAX_B_FRAMES, 0);
            }
            Logging.b(TAG, "Format: " + format);
            created.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // setInputSurface is valid only between configure and start.
            if (inputSurface != null) {
                created.setInputSurface(inputSurface);
            }
            created.start();
        } catch (Throwable t) {
            Logging.d(TAG, "initEncode failed", t);
            try {
                // The half-set-up codec is released; a failure there is only logged.
                created.release();
            } catch (Exception e) {
                Logging.d(TAG, "Media encoder release failed", e);
            }
            return EncodeResult.FALLBACK_SOFTWARE;
        }
        // codec and running are set only after start succeeded, so encode answers UNINITIALIZED
        // until then and the output thread captures a started codec.
        codec = created;
        running = true;
        outputThread = createOutputThread();
        outputThread.start();
        return EncodeResult.OK;
    }

    @Override
    public EncodeResult encode(VideoFrame frame, FrameFilter filter) {
        VideoRenderer codec = this.codec;
        if (codec == null) {
            return EncodeResult.UNINITIALIZED;
        }
        // The key-frame request is made in both modes, before the surface check.
        if (filter != null && filter.wantsKeyFrame()) {
            requestKeyFrame(codec);
        }
        if (inputSurface != null) {
            return EncodeResult.OK;
        }
        try {
            // A timeout of 0 never blocks the producer; when every input buffer is busy the frame
            // is dropped.
            int index = codec.dequeueInputBuffer(0);
            if (index < 0) {
                Logging.h(TAG, "Dropped frame, no input buffers available");
                return EncodeResult.NO_OUTPUT;
            }
            ByteBuffer input = codec.getInputBuffer(index);
            // duplicate shares the bytes but has its own position, so rewind and put leave
            // frame.buffer's position untouched.
            ByteBuffer data = frame.buffer.duplicate();
            data.rewind();
            int size = data.remaining();
            input.put(data);
            // Nanoseconds to microseconds: 33,366,666 ns becomes 33,366 us.
            codec.queueInputBuffer(index, 0, size, frame.timestampNs / 1000, 0);
        } catch (IllegalStateException e) {
            Logging.d(TAG, "encode failed", e);
            return EncodeResult.ERROR;
        }
        return EncodeResult.OK;
    }

    /**
     * Resuming asks for a key frame, so the file goes on with a picture that decodes alone.
     */
    @Override
    public EncodeResult setActive(boolean active) {
        Logging.b(TAG, "active VideoEncode: " + active);
        // The output thread sees the new value on its next loop pass.
        this.active = active;
        VideoRenderer codec = this.codec;
        if (active && codec != null) {
            requestKeyFrame(codec);
        }
        return EncodeResult.OK;
    }

    @Override
    public EncodeResult release() {
        EncodeResult result = EncodeResult.OK;
        Thread thread = outputThread;
        if (thread != null) {
            running = false;
            try {
                // Waits at most 5 s; each normal loop pass ends within about 100 ms.
                thread.join(5000L);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller.
                Thread.currentThread().interrupt();
            }
            if (thread.isAlive()) {
                Logging.c(TAG, "Media encoder release timeout");
                // On timeout the thread still owns the codec and may stop and release it later.
                result = EncodeResult.TIMEOUT;
            } else if (releaseError != null) {
                Logging.d(TAG, "Media encoder release exception", releaseError);
                result = EncodeResult.ERROR;
            }
        }
        // Cleared even on timeout or error, so later encode calls return UNINITIALIZED.
        codec = null;
        outputThread = null;
        return result;
    }

    public final void requestKeyFrame(VideoRenderer codec) {
        try {
            Bundle b = new Bundle();
            // The value is ignored by MediaCodec; the key alone asks for a sync frame soon. An
            // IllegalStateException outside the executing state is only logged.
            b.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            codec.setParameters(b);
        } catch (IllegalStateException e) {
            Logging.d(TAG, "requestKeyFrame failed", e);
        }
    }

    /**
     * The thread keeps its own reference to the codec, so release can clear the field while it
     * still runs.
     */
    public final Thread createOutputThread() {
        final VideoRenderer codec = this.codec;
        return new Thread(TAG + "-output") {
            @Override
            public void run() {
                while (running) {
                    if (active) {
                        deliverOutput(codec);
                    } else {
                        try {
                            // Interruption is ignored; the loop just rechecks running.
                            Thread.sleep(50);
                        } catch (InterruptedException ex) {
                        }
                    }
                }
                // Stop and release run on this thread after the loop ends, so they never overlap a
                // dequeue.
                releaseCodec(codec);
            }
        };
    }

    /**
     * Config data is not handed on: the muxer takes it from the output format.
     */
    public void deliverOutput(VideoRenderer codec) {
        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Waits up to 100 ms (100,000 us) for output.
            int index = codec.dequeueOutputBuffer(info, 100_000);
            if (index < 0) {
                // Other negative results, such as try-again-later, are skipped; only a format
                // change reaches the callback.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    callback.onOutputFormatChanged(codec.getOutputFormat());
                }
                return;
            }
            ByteBuffer output = codec.getOutputBuffer(index);
            // Narrows the buffer to the valid bytes: offset 16 and size 1000 give position 16,
            // limit 1016.
            output.position(info.offset);
            output.limit(info.offset + info.size);
            // Config and empty buffers are released without being passed on.
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                boolean key = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                // The slice starts at 0, so the info handed on does too.
                info.set(0, info.size, info.presentationTimeUs, info.flags);
                // The slice shares the codec's buffer memory, which is handed back right after the
                // callback returns, so the callback must use the bytes before returning.
                callback.onFrameEncoded(new EncodedVideoFrame(output.slice(),
                        key ? EncodedVideoFrame.Flag.VideoFrameKey : EncodedVideoFrame.Flag.VideoFrameDelta,
                        info.presentationTimeUs), info);
            }
            codec.releaseOutputBuffer(index, false);
        } catch (IllegalStateException e) {
            // The loop keeps running after a logged failure.
            Logging.d(TAG, "deliverOutput failed", e);
        }
    }

    public final void releaseCodec(VideoRenderer codec) {
        Logging.b(TAG, "Releasing MediaCodec on output thread");
        MediaFormat format = null;
        try {
            // The output format is read before stop for onReleased; it stays null if the read
            // throws.
            format = codec.getOutputFormat();
            codec.stop();
        } catch (Exception e) {
            Logging.d(TAG, "Media encoder stop failed", e);
        }
        try {
            codec.release();
        } catch (Exception e) {
            Logging.d(TAG, "Media encoder release failed", e);
            releaseError = e;
        }
        // Called even when stop or release failed.
        callback.onReleased(format);
    }
}
