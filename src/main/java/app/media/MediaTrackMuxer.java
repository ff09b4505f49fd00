/*
 * Wraps a MediaMuxer with one WriterThread per track and a shared pause clock. Tracks are added
 * while stopped, keyed by name. start starts the muxer and then every track thread, and
 * writeSample routes each sample by its track name. The shared trackCallback counts running
 * threads, so the outer listener hears onStart once all threads are up and onFinished once all
 * have ended. That last finish also releases the latch stop waits on.
 */
package app.media;

import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.bravolia.module.videocre.Logging;

import app.util.ThreadUtils;

import media.pipeline.Status;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.collection.ArrayMap;

/**
 * 同一个 MediaTrackMuxer 要求整个 track 的生命周期保持一致，track 外部动态添加
 * 每个 track 各自一个写入线程，内部 FIFO 队列写入，避免阻塞生产端
 */
public class MediaTrackMuxer implements MediaTrackWriter {

    public final MediaMuxer muxer;
    public final MediaPTSClock pauseClock;
    public final AtomicBoolean started;
    public final MediaWriter.WriterListener callback;

    public final ArrayMap<String, TrackSource> tracks;
    public CountDownLatch startLatch;

    public final MediaWriter.WriterListener trackCallback = new MediaWriter.WriterListener() {

        // Number of track threads currently running, shared by all tracks of this muxer.
        public final AtomicInteger activeCount = new AtomicInteger();

        @Override
        public void onStart() {
            // 所有 track 线程均启动后，再回调
            if (activeCount.incrementAndGet() == tracks.size()) {
                callback.onStart();
            }
        }

        @Override
        public void onFinished(Exception error, boolean hasWritten) {
            // 所有 track 线程均结束后，再回调
            if (activeCount.decrementAndGet() == 0) {
                // Only the last thread to finish gets here, so error and hasWritten come from that
                // thread alone.
                startLatch.countDown();
                callback.onFinished(error, hasWritten);
            }
        }
    };

    public MediaTrackMuxer(
            MediaMuxer muxer,
            MediaWriter.WriterListener callback
    ) {
        this.started = new AtomicBoolean();
        this.pauseClock = new MediaPTSClock();
        this.tracks = new ArrayMap<>();
        this.muxer = muxer;
        this.callback = callback;
    }

    @Override
    public Status setActive(boolean active) {
        // 必须 start 之后，才能设置 active 时间戳
        if (started.get()) {
            // Calls made before start are dropped but still return OK.
            Logging.debug("MediaTrackMuxerAndroid", "active media muxer: " + active);
            pauseClock.setActive(active);
        }
        return Status.OK;
    }

    @Override
    public int addTrack(String mimeType, MediaFormat format) {
        // A second track with the same name replaces the first in the map, while the muxer still
        // gains a new track index.
        TrackSource track = new TrackSource(mimeType, muxer, pauseClock, trackCallback);
        this.tracks.put(mimeType, track);
        return muxer.addTrack(format);
    }

    @Override
    public void writeSample(MediaSample sample) {
        TrackSource track = tracks.get(sample.trackName);
        // Throws NullPointerException for a sample whose track name was never added.
        Objects.requireNonNull(track);
        track.write(sample);
    }

    @Override
    public boolean isStarted() {
        return this.started.get();
    }

    @Override
    public Status start() {
        // getAndSet makes only the first call start anything; later calls just return OK.
        if (!this.started.getAndSet(true)) {
            Logging.debug("MediaTrackMuxerAndroid", "start media muxer");
            muxer.start();
            // Set before any thread runs: a track may finish before the others have started.
            startLatch = new CountDownLatch(1);
            for (TrackSource track : tracks.values()) {
                track.start();
            }
        }
        return Status.OK;
    }

    @Override
    public Status stop() {
        // Only a started muxer stops its threads and waits for them. Otherwise the muxer is
        // released and the listener gets an IllegalStateException with hasWritten false.
        if (this.started.getAndSet(false)) {
            Logging.debug("MediaTrackMuxerAndroid", "stop media muxer");
            for (TrackSource track : tracks.values()) {
                track.stop();
            }
            if (startLatch != null) {
                ThreadUtils.await(startLatch, 10 * 1000); // 10s 超过提前返回
            }
            tracks.clear();
            muxer.release();
        } else {
            muxer.release();
            callback.onFinished(new IllegalStateException("MediaMuxer not start"), false);
        }
        return Status.OK;
    }
}
