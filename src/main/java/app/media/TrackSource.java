/*
 * Applies the shared pause clock and the ordering rules to one track's samples before queuing them
 * on that track's WriterThread. All tracks of a muxer share one clock, so a pause shifts them
 * alike.
 */
package app.media;

import android.media.MediaMuxer;

import com.bravolia.module.videocre.Logging;

// 每个编码器的输出作为 mimetype 与 all track mux 在一起。
public class TrackSource {
    public final String tag;
    public final MediaPTSClock pauseClock;
    public final WriterThread writer;

    public long lastPtsUs = -1;

    public TrackSource(String name, MediaMuxer muxer, MediaPTSClock clock, MediaWriter.WriterListener listener) {
        this.tag = "MediaTrackSource-" + name;
        this.pauseClock = clock;
        this.writer = new WriterThread(this.tag, muxer, listener);
    }

    public void start() {
        Logging.debug(this.tag, "start track source");
        writer.start();
    }

    public void stop() {
        Logging.debug(this.tag, "stop track source");
        writer.requestStop();
    }

    public void write(MediaSample sample) {

        // Returns -1 while paused, which the next check drops.
        long pts = pauseClock.toPresentationTime(sample.info.presentationTimeUs);

        // 过滤上次暂停还没来得及停止编码的视频
        if (pts <= 0) {
            Logging.debug(tag, "invalid pst, skip " + sample.trackName + " pts = " + sample.info.presentationTimeUs);
            // finish is still called so the buffer returns to its pool.
            sample.finish();
            return;
        }

        // 保证写入到 muxer 的 pts 是单调递增
        if (lastPtsUs > pts) {
            Logging.debug(tag, "last pst(" + lastPtsUs + ") > current pts(" + pts + "), skip " + sample.trackName);
            sample.finish();
            return;
        }

        // 线程没有执行则不允许添加，写入到空的队列中无人消费
        if (!writer.isRunning()) {
            Logging.debug(tag, "not working " + sample.trackName);
            sample.finish();
            return;
        }

        lastPtsUs = pts;

        // 更新 pts, 使用了同一个时钟才能保证每个 track 产物时间正确
        sample.info.presentationTimeUs = pts;

        writer.enqueue(sample);
    }

}
