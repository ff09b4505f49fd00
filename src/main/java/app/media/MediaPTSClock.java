/*
 * Timestamps pass through toPresentationTime, which shifts them back by the total paused time and
 * returns -1 during a pause. A repeated setActive(false) restarts the pause timer, and
 * setActive(true) without a pause changes nothing.
 */
package app.media;

import com.bravolia.module.videocre.Logging;

// 提供与暂停操作统一协调的 PTS 时钟
// 暂停操作时，停止更新，对比上次暂停时间，累计此次暂停时间
// 继续录制操作时，把累计此次暂停时间也减去作为统一时间的 pts
public class MediaPTSClock {
    public long pauseStartUs; // 用 System.nanoTime() 保证产生是单调递增的；
    public long totalPauseUs;

    public MediaPTSClock() {
    }

    public synchronized void setActive(boolean active) {
        Logging.debug("MediaPTSClock", "activeClock: " + active);
        if (active) {
            if (pauseStartUs != 0) {
                // Example: pausing at 5,000,000 us and resuming at 7,000,000 us adds 1,970,000, so
                // encoder pts 10,000,000 becomes 8,030,000.
                long pauseElapseTimeUs = System.nanoTime() / 1000 - pauseStartUs;
                // 额外扣除 30ms
                pauseElapseTimeUs -= 30_000;
                totalPauseUs += pauseElapseTimeUs;
                pauseStartUs = 0;
                Logging.debug("MediaPTSClock", "update latestPauseElapseTimeUs: " + pauseElapseTimeUs + ", total pauseElapseTimeUs: " + totalPauseUs);
            }
        } else {
            pauseStartUs = System.nanoTime() / 1000;
        }
    }

    /**
     * 转换编码器时间到muxer时间，减去 totalPauseUs；暂停中返回 -1
     */
    public synchronized long toPresentationTime(long pts) {
        if (pauseStartUs != 0) return -1;
        return pts - totalPauseUs;
    }
}
