/*
 * Connects encoder callbacks to a MediaTrackMuxer. start creates the muxer and records the
 * configured track names as pending. Each encoder format change adds a video or audio track and
 * removes its name, and removing the last name starts the muxer. Encoded frames are copied into
 * pooled direct buffers and passed on as MediaSample objects, whose finish returns the buffer to
 * the track's pool. dispose stops the muxer, logs per-track stats and releases the pools; because
 * the writer reference is swapped atomically, frames arriving after dispose are rejected.
 */
package app.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.bravolia.module.videocre.BufferPool;
import com.bravolia.module.videocre.Logging;

import app.util.ThreadUtils;

import app.codec.AudioEncoder;
import app.codec.VideoEncoder;

import media.pipeline.Status;

import media.frame.EncodedFrame;
import media.frame.EncodedVideoFrame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

public class MediaWriterAndroid implements MediaWriter, VideoEncoder.EncoderCallback, AudioEncoder.EncoderCallback {

    /**
     * Configured track names not yet added; emptying it triggers the muxer start.
     */
    public final Queue<String> pendingTracks = new ConcurrentLinkedQueue<>();
    /**
     * Per-track buffer pools. This ArrayMap is not thread-safe, so every access locks on the map
     * itself.
     */
    public final Map<String, BufferPool> buffers = new ArrayMap<>();
    public final Map<String, TrackStats> trackStats = new ConcurrentHashMap<>();

    /**
     * Null before start and after dispose; each method reads it once and works on that snapshot.
     */
    public final AtomicReference<MediaTrackWriter> writerRef = new AtomicReference<>();

    @Override
    public Status setActive(boolean active) {
        ThreadUtils.assertThread();
        MediaTrackWriter mediaTrackWriter = writerRef.get();
        if (mediaTrackWriter == null) {
            Logging.warn("MediaWriterAndroid", "active. mediaTrackWriter is null");
            return Status.ERROR;
        }
        mediaTrackWriter.setActive(active);
        return Status.OK;
    }

    @Override
    public Status start(WriterConfig config, WriterListener callback) {
        ThreadUtils.assertThread();
        List<String> tracks = config.tracks;
        // Throws rather than returning a status when no tracks are configured.
        if (tracks == null || tracks.isEmpty()) throw new IllegalStateException("invalid track sources");
        if (this.writerRef.get() != null) {
            Logging.warn("MediaWriterAndroid", "mediaTrackWriter init twice");
            return Status.ERROR;
        }
        try {
            Logging.debug("MediaWriterAndroid", "initialize");
            // The MediaMuxer constructor may throw IOException for the output path. That is
            // reported as ERROR, and pendingTracks is left untouched.
            this.writerRef.set(new MediaTrackMuxer(new MediaMuxer(config.path, config.outputFormat), callback));
            pendingTracks.addAll(config.tracks);
        } catch (IOException ex) {
            Logging.warn("MediaWriterAndroid", "initialize failed: " + ex.getMessage());
            return Status.ERROR;
        }
        return Status.OK;
    }

    @Override
    public void onOutputFormatChanged(MediaFormat format) {
        // Prefix match on the MIME type, so video/avc counts as video. Video is checked first, and
        // formats of neither kind are ignored.
        boolean isVideo = hasMediaType(format, "video");
        boolean isAudio = hasMediaType(format, "audio");
        if (!isVideo && !isAudio) {
            Logging.debug("MediaWriterAndroid", "receive invalid media format: " + format);
            return;
        }
        Logging.debug("MediaWriterAndroid", "onEncodeFormat: " + format);
        addTrack(isVideo ? "video" : "audio", format);
    }

    @Override
    public void onReleased(MediaFormat format) {
        Logging.debug("MediaWriterAndroid", "onEncodeStop: " + format);
    }

    /**
     * Synchronized so that removing a pending name, adding the track and starting on the last name
     * happen as one step per call.
     */
    public synchronized Status addTrack(String mimeType, MediaFormat format) {
        MediaTrackWriter mediaTrackWriter = writerRef.get();
        if (mediaTrackWriter == null) {
            Logging.warn("MediaWriterAndroid", "addTrack. mediaTrackWriter is null");
            return Status.ERROR;
        }
        // Tracks cannot join a started muxer, so a format change after start is rejected.
        if (mediaTrackWriter.isStarted()) {
            Logging.warn("MediaWriterAndroid", "addTrack. mediaTrackWriter is started duration mimeType: " + mimeType + ", format: " + format);
            return Status.ERROR;
        }
        if (pendingTracks.remove(mimeType)) {
            Logging.debug("MediaWriterAndroid", "addTrack. mimeType: " + mimeType + ", format: " + format);
            // The index returned by the muxer is kept in TrackStats and later copied into each
            // sample for writeSampleData.
            trackStats.put(mimeType, new TrackStats(mimeType, mediaTrackWriter.addTrack(mimeType, format)));
            if (pendingTracks.isEmpty()) {
                mediaTrackWriter.start();
            }
        } else {
            // A name not currently pending is ignored, so start depends only on the configured
            // names.
            Logging.warn("MediaWriterAndroid", "addTrack invalid. mimeType: " + mimeType + ", format: " + format);
        }
        return Status.OK;
    }


    @Override
    public Status dispose() {
        ThreadUtils.assertThread();
        // getAndSet makes dispose run once; a second call finds null and returns OK.
        MediaTrackWriter rawWriter = writerRef.getAndSet(null);
        if (rawWriter == null) {
            Logging.warn("MediaWriterAndroid", "dispose. mediaTrackWriter is null");
            return Status.OK;
        }
        Logging.debug("MediaWriterAndroid", "dispose");
        // stop waits up to ten seconds for the track threads before the pools are released below.
        Status status = rawWriter.stop();
        for (TrackStats track : trackStats.values()) {
            Logging.debug("MediaWriterAndroid", track.summary());
        }
        trackStats.clear();
        pendingTracks.clear();
        releaseAll();
        return status;
    }

    public final boolean hasMediaType(MediaFormat format, String type) {
        boolean match = false;
        if (format != null) {
            String mimeType = format.getString(MediaFormat.KEY_MIME);
            if (!TextUtils.isEmpty(mimeType)) {
                match = mimeType.startsWith(type);
            }
        }
        return match;
    }

    /**
     * Copies the remaining bytes of raw into a buffer of equal capacity, taken from the track pool
     * when one exists or freshly allocated otherwise. put advances raw's position and leaves the
     * copy positioned after the data.
     */
    public final ByteBuffer wrapBuffer(String track, ByteBuffer raw) {
        BufferPool pool = getBufferPool(track);
        ByteBuffer wrapped;
        if (pool != null) {
            wrapped = pool.acquire(true, raw.capacity());
            // A pooled buffer may carry an old position and limit, so both are reset before
            // copying.
            wrapped.position(0);
            wrapped.limit(raw.capacity());
        } else {
            wrapped = ByteBuffer.allocateDirect(raw.capacity());
        }
        wrapped.put(raw);
        return wrapped;
    }

    public final BufferPool getBufferPool(String mimeType) {
        synchronized (buffers) {
            return buffers.get(mimeType);
        }
    }

    public final void onSampleComplete(MediaSample sample) {
        recycleBuffer(sample.trackName, sample.buffer);
    }

    public final void prefillBuffers(String track, ByteBuffer raw, int count) {
        synchronized (buffers) {
            BufferPool pool = new BufferPool(track);
            for (int i = 0; i < count; i++) {
                // With a count of 3, this gives buffers of 2, 4 and 8 times the first frame's
                // capacity; for a 1,000-byte frame that is 2,000, 4,000 and 8,000 bytes.
                ByteBuffer added = pool.acquire(true, (raw.capacity() << (i + 1)));
                pool.recycle(added);
            }
            buffers.put(track, pool);
        }
    }

    public final void recycleBuffer(String track, ByteBuffer buffer) {
        BufferPool pool = getBufferPool(track);
        if (pool != null) {
            // After releaseAll has cleared the map, buffers returned late are not recycled.
            pool.recycle(buffer);
        }
    }

// ------------------ [START] AudioEncoder.EncoderCallback ---------------------------

    public final MediaSample.SampleCallback sampleCallback = this::onSampleComplete;

    @Override
    public void onFrameEncoded(EncodedFrame frame, MediaCodec.BufferInfo info) {
        writeRecord("audio", frame.buffer, info);
    }

// ------------------ [START] VideoEncoder.EncoderCallback ---------------------------

    @Override
    public void onFrameEncoded(EncodedVideoFrame frame, MediaCodec.BufferInfo info) {
        writeRecord("video", frame.buffer, info);
    }

    public Status writeRecord(String track, ByteBuffer raw, MediaCodec.BufferInfo info) {
        MediaTrackWriter mediaTrackWriter = writerRef.get();
        if (mediaTrackWriter == null) {
            Logging.warn("MediaWriterAndroid", "record " + track + ". mediaTrackWriter is null");
            return Status.ERROR;
        }
        // 协商格式则从第一个可译码的关键帧开始
        if (!mediaTrackWriter.isStarted() && (!"video".equals(track) || (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == 0)) {
            Logging.debug("MediaWriterAndroid", "record " + track + ". mediaTrackWriter not start, wait for: " + pendingTracks.peek());
            return Status.NO_OUTPUT;
        }
        TrackStats stats = trackStats.get(track);
        if (stats.index < 0) {
            Logging.warn("MediaWriterAndroid", "record " + track + ". a invalid track index: " + track);
            return Status.ERROR;
        }
        // 第一帧时预分配缓冲池
        if (stats.sampleCount.getAndIncrement() == 0) {
            Logging.debug("MediaWriterAndroid", "record " + track + ". got first frame");
            prefillBuffers(track, raw, 3);
        }
        mediaTrackWriter.writeSample(new MediaSample(stats, wrapBuffer(track, raw), info, sampleCallback));
        return Status.OK;
    }

    public final void releaseAll() {
        synchronized (buffers) {
            for (BufferPool buffer : buffers.values()) {
                buffer.release();
            }
            buffers.clear();
        }
    }

}
