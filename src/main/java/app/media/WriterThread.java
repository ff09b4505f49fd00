/*
 * Writes one track's samples to the shared MediaMuxer from its own thread, fed by an unbounded
 * FIFO queue. Producers call enqueue. run takes samples until requestStop clears running and
 * interrupts the blocking take, then drains whatever is still queued. It reports onStart when it
 * begins, and onFinished with the last error and whether the main loop wrote anything.
 */
package app.media;

import android.media.MediaMuxer;
import android.os.Process;
import android.os.SystemClock;

import com.bravolia.module.videocre.Logging;

import media.pipeline.AudioUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class WriterThread extends Thread {

    public final MediaMuxer muxer;
    public final MediaWriter.WriterListener callback;

    /**
     * True from construction, so samples can be queued before the thread is started and are
     * written once it runs.
     */
    public volatile boolean running = true;
    public volatile boolean started = false;

    public final BlockingQueue<MediaSample> queue = new LinkedBlockingQueue<>();

    public WriterThread(String name, MediaMuxer muxer, MediaWriter.WriterListener callback) {
        super(name);
        this.muxer = muxer;
        this.callback = callback;
    }

    public void requestStop() {
        running = false;
        // The interrupt wakes a thread blocked in take, which would otherwise wait for another
        // sample before seeing that running is false.
        interrupt();
    }

    public boolean isRunning() {
        return running;
    }

    public void enqueue(MediaSample raw) {
        // 写入前再次检测是否还在工作
        if (running) {
            queue.offer(raw);
        }
    }

    @Override
    public void run() {
        // Every track thread, video included, gets the urgent audio priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO); // Audio
        String name = getName();
        Logging.debug(name, "startThread " + this);
        callback.onStart();
        Exception exception = null;
        try {
            while (running) {
                MediaSample sample = queue.take();
                if (sample != null) {
                    long duration = SystemClock.elapsedRealtime();
                    muxer.writeSampleData(sample.trackIndex, sample.buffer, sample.info);
                    duration = SystemClock.elapsedRealtime() - duration;
                    // Writes slower than 20 ms are logged with the queue backlog.
                    if (duration > 20) {
                        Logging.info(name, "writeSampleData to file: " + sample.trackName + ", high usage: " + duration + ", remind in queue: " + queue.size());
                    }
                    sample.finish();
                }
                // Set only here, so samples written only during the drain below still report
                // hasWritten as false.
                started = true;
            }
            Logging.debug(name, "track stop");
        } catch (InterruptedException e) {
            Logging.debug(name, "track interrupt");
        } catch (Exception e) {
            // A write failure ends the main loop. The drain still tries the rest, and a later
            // failure replaces this error.
            Logging.error(name, "track abort", exception = e);
        }

        // other thread may enqueue after stop running, and we should write them all
        try {
            if (!queue.isEmpty()) {
                Logging.debug(name, "track already stopped, write remind data: " + queue.size());
                while (!queue.isEmpty()) {
                    MediaSample sample = queue.poll();
                    if (sample != null) {
                        long duration = SystemClock.elapsedRealtime();
                        muxer.writeSampleData(sample.trackIndex, sample.buffer, sample.info);
                        duration = SystemClock.elapsedRealtime() - duration;
                        if (duration > 20) {
                            Logging.info(name, "writeSampleData to file: " + sample.trackName + ", high usage: " + duration + ", remind in queue: " + queue.size());
                        }
                        sample.finish();
                    }
                }
            }
        } catch (Exception e) {
            Logging.error(name, "track remind abort", exception = e);
        }

        callback.onFinished(exception, started);
    }

    @Override
    public String toString() {
        return AudioUtils.describe(this);
    }
}
