/*
 * Turns incoming event methods into listener notifications: each builds a b_2.a_2 event time and
 * hands it, with the method's own arguments, to every entry of listeners. The time is built from
 * one stored period record: the one for a given period id, the reading period, the playing period,
 * the last queued period, or the queue head when reportable. MediaPeriodQueue holds those records,
 * and p, K, h, f, y and k update it before or after building the time as each needs. setPlayer
 * must run before any method that builds a time, since every builder ends in createEventTime,
 * which reads player.
 */
package app.player;

import ae.m_2;
import ae.u;

import android.view.Surface;

import gd.f_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import md.o_2;
import md.z_2;

import qc.g1_2;
import qc.l0_2;
import qc.s_2;
import qc.u0_2;
import qc.v0_2;
import qc.w0_2;

import app.player.b_2;

import sc.n_2;

import video.callback.g_2;

import xd.h_2;

import yd.d_2;

/**
 * Collects player events and forwards them to the registered listeners.
 */
public class PlaybackEventCollector implements
        w0_2.a_2, f_2, n_2, u, o_2, d_2.a_2, g_2, m_2, sc.f_2 {
    /**
     * A CopyOnWriteArraySet iterates over a snapshot, so a listener added or removed during a
     * dispatch loop does not disturb that loop, and one listener object is stored at most once.
     */
    public final CopyOnWriteArraySet<b_2> listeners;
    public final zd.b_2 clock;
    public final MediaPeriodQueue mediaPeriodQueue;
    /**
     * Scratch object passed to timeline.m in createEventTime, reused on each call rather than
     * allocated per event.
     */
    public final g1_2.c_2 window;
    /**
     * Null until setPlayer runs; createEventTime dereferences it, so no event time can be built
     * before then.
     */
    public w0_2 player;

    public PlaybackEventCollector(zd.b_2 clock) {
        this.clock = zd.a_2.e(clock);
        listeners = new CopyOnWriteArraySet<>();
        mediaPeriodQueue = new MediaPeriodQueue();
        window = new g1_2.c_2();
    }

    /**
     * Methods that carry a window index and period id resolve their time through
     * mediaPeriodEventTime, so it reflects that period's stored record rather than whatever is
     * playing.
     */
    @Override
    public final void A(int windowIndex, md.f_2.a_2 mediaPeriodId, o_2.b_2 loadEventInfo, o_2.c_2 mediaLoadData) {
        var eventTime = mediaPeriodEventTime(windowIndex, mediaPeriodId);
        for (var listener : listeners) {
            listener.k(eventTime, loadEventInfo, mediaLoadData);
        }
    }

    @Override
    public final void B(int windowIndex, md.f_2.a_2 mediaPeriodId, o_2.c_2 mediaLoadData) {
        var eventTime = mediaPeriodEventTime(windowIndex, mediaPeriodId);
        for (var listener : listeners) {
            listener.F(eventTime, mediaLoadData);
        }
    }

    @Override
    public final void C(int state) {
        // Playback-wide events use playbackEventTime, which passes null to
        // createEventTimeForPeriod, and so falls back to its window lookup, whenever the queue is
        // empty, its timeline's p() is true, or it is paused.
        var eventTime = playbackEventTime();
        for (var listener : listeners) {
            listener.H(eventTime, state);
        }

    }

    @Override
    public final void D() {
        // do nothing
    }

    @Override
    public void E(g1_2 timeline, Object manifest, int reason) {
        v0_2.j(this, timeline, manifest, reason);
    }

    @Override
    public final void F(s_2 playbackError) {
        // Uses lastReportedPeriodEventTime, whose record is the queue's playingPeriod; that field
        // is moved only by addPeriod, updatePlayingPeriod, resume and updateTimeline.
        var eventTime = lastReportedPeriodEventTime();
        for (var listener : listeners) {
            listener.B(eventTime, playbackError);
        }
    }

    @Override
    public final void G(l0_2 format) {
        // G and u call the same listener.e, with 1 here and 2 in u; the pairs x and m, t and i, O
        // and g split the same way.
        var eventTime = currentPeriodEventTime();
        for (var listener : listeners) {
            listener.e(eventTime, 1, format);
        }
    }

    @Override
    public final void H(gd.a_2 metadata) {
        var eventTime = playbackEventTime();
        for (var listener : listeners) {
            listener.c(eventTime, metadata);
        }
    }

    @Override
    public final void I(
            int windowIndex,
            md.f_2.a_2 mediaPeriodId,
            o_2.b_2 loadEventInfo,
            o_2.c_2 mediaLoadData,
            IOException exception,
            boolean wasCanceled
    ) {
        var eventTime = mediaPeriodEventTime(windowIndex, mediaPeriodId);
        for (var listener : listeners) {
            listener.E(eventTime, loadEventInfo, mediaLoadData, exception, wasCanceled);
        }
    }

    @Override
    public final void J(int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        var eventTime = currentPeriodEventTime();
        for (var listener : listeners) {
            listener.C(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
        }
    }

    @Override
    public final void K(int windowIndex, md.f_2.a_2 mediaPeriodId) {
        // The reading period is set first: this event's own time still comes from the id, but
        // later methods using currentPeriodEventTime now resolve to this period. An id missing
        // from periodsById leaves readingPeriod null.
        mediaPeriodQueue.setReadingPeriod(mediaPeriodId);
        var eventTime = mediaPeriodEventTime(windowIndex, mediaPeriodId);
        for (var listener : listeners) {
            listener.h(eventTime);
        }
    }

    @Override
    public void L(int previousVolume, int volume) {
        var eventTime = currentPeriodEventTime();
        for (var listener : listeners) {
            listener.i(eventTime, previousVolume, volume);
        }
    }

    @Override
    public final void M(int windowIndex, md.f_2.a_2 mediaPeriodId, o_2.b_2 loadEventInfo,
                        o_2.c_2 mediaLoadData) {
        var eventTime = mediaPeriodEventTime(windowIndex, mediaPeriodId);
        for (var listener : listeners) {
            listener.J(eventTime, loadEventInfo, mediaLoadData);
        }
    }

    @Override
    public final void N() {
        var eventTime = lastReportedPeriodEventTime();
        for (var listener : listeners) {
            listener.r(eventTime);
        }
    }

    @Override
    public final void O(tc.g_2 decoderCounters) {
        var eventTime = playbackEventTime();
        for (var listener : listeners) {
            listener.G(eventTime, 1, decoderCounters);
        }
    }

    @Override
    public final void P() {
        var eventTime = currentPeriodEventTime();
        for (var listener : listeners) {
            listener.f(eventTime);
        }
    }

    @Override
    public void Q(boolean loading) {
        var eventTime = playbackEventTime();
        for (var listener : listeners) {
            listener.K(eventTime, loading);
        }
    }

    /**
     * Builds the time record from the clock, the given timeline, window and period id, and the
     * player's state. The period id is dropped when timeline.p() is true, and the last two
     * constructor arguments are always player.k() and player.a().
     */
    public b_2.a_2 createEventTime(
            g1_2 timeline, int windowIndex, md.f_2.a_2 mediaPeriodId) {
        long realtimeMs = clock.b();
        md.f_2.a_2 eventTime;
        if (timeline.p()) {
            eventTime = null;
        } else {
            eventTime = mediaPeriodId;
        }
        // Current only when the event names the very timeline object player.j() returns (reference
        // comparison, not equals) and the same window index as player.e().
        boolean isInCurrentTimeline =
                timeline == player.j() && windowIndex == player.e();
        // Case order: a kept id whose a() is true takes player.k() only if the event is current
        // and player.h() and player.d() equal the id's b and c, else 0; otherwise a current event
        // takes player.f(); otherwise a timeline whose p() is false takes a() of timeline.m for
        // the window; otherwise 0. Example: kept id, a() false, current event gives player.f().
        long eventPositionMs = 0;
        if (eventTime != null && eventTime.a()) {
            if (isInCurrentTimeline
                    && player.h() == eventTime.b
                    && player.d()
                    == eventTime.c) {
                eventPositionMs = player.k();
            }
        } else if (isInCurrentTimeline) {
            eventPositionMs = player.f();
        } else if (!timeline.p()) {
            eventPositionMs = timeline.m(windowIndex, window).a();
        }
        return new b_2.a_2(
                realtimeMs,
                timeline,
                windowIndex,
                eventTime,
                eventPositionMs,
                player.k(),
                player.a());
    }

    /**
     * A null record means the caller had no period; it is replaced by the single queued period
     * whose window equals player.e() in the queue's timeline. If there is none, or more than one,
     * the time has no period id and uses the player's timeline when the window index is below
     * timeline.o(), else g1_2.a.
     */
    public final b_2.a_2 createEventTimeForPeriod(MediaPeriodInfo mediaPeriodInfo) {
        zd.a_2.e(player);
        if (mediaPeriodInfo == null) {
            int windowIndex = player.e();
            MediaPeriodInfo info = mediaPeriodQueue.getPeriodForWindow(windowIndex);
            if (info == null) {
                g1_2 timeline = player.j();
                // Example: player.e() is 3 and timeline.o() returns 3, so 3 < 3 is false and
                // g1_2.a is used; with o() returning 4 the player's timeline is used.
                boolean windowIsInTimeline = windowIndex < timeline.o();
                return createEventTime(windowIsInTimeline ? timeline : g1_2.a, windowIndex, null);
            }
            mediaPeriodInfo = info;
        }
        return createEventTime(
                mediaPeriodInfo.timeline, mediaPeriodInfo.windowIndex, mediaPeriodInfo.mediaPeriodId);
    }

    public final b_2.a_2 lastReportedPeriodEventTime() {
        // playingPeriod is null until the first addPeriod, and then the window lookup in
        // createEventTimeForPeriod applies.
        return createEventTimeForPeriod(mediaPeriodQueue.getPlayingPeriod());
    }

    public final b_2.a_2 readingPeriodEventTime() {
        // Uses the most recently added period still queued, or the window lookup when the queue is
        // empty.
        return createEventTimeForPeriod(mediaPeriodQueue.getLastPeriod());
    }

    /**
     * A known id uses its stored record, so the record's timeline and window take precedence over
     * the windowIndex argument; an unknown id is kept with g1_2.a and the given window; a null id
     * gets the same no-period fallback as createEventTimeForPeriod, but for the given window
     * instead of player.e().
     */
    public final b_2.a_2 mediaPeriodEventTime(
            int windowIndex, md.f_2.a_2 mediaPeriodId) {
        zd.a_2.e(player);
        if (mediaPeriodId != null) {
            MediaPeriodInfo mediaPeriodInfo = mediaPeriodQueue.getPeriod(mediaPeriodId);
            return mediaPeriodInfo != null
                    ? createEventTimeForPeriod(mediaPeriodInfo)
                    : createEventTime(
                    g1_2.a, windowIndex, mediaPeriodId);
        }
        g1_2 timeline = player.j();
        boolean windowIsInTimeline = windowIndex < timeline.o();
        return createEventTime(
                windowIsInTimeline ? timeline : g1_2.a, windowIndex, null);
    }

    public final b_2.a_2 playbackEventTime() {
        // Uses the queue head only while getReportablePlayingPeriod allows it.
        return createEventTimeForPeriod(mediaPeriodQueue.getReportablePlayingPeriod());
    }

    public final b_2.a_2 currentPeriodEventTime() {
        // Uses readingPeriod as last set by K, removePeriod or updateTimeline.
        return createEventTimeForPeriod(mediaPeriodQueue.getReadingPeriod());
    }

    public final void notifyPlaybackSuppressed() {
        // The early return makes repeated calls notify listener.o once until k resumes the queue.
        // The time is taken before pause() because getReportablePlayingPeriod returns null once
        // paused and the head would be lost.
        if (mediaPeriodQueue.isPaused()) {
            return;
        }
        var eventTime = playbackEventTime();
        mediaPeriodQueue.pause();
        for (var listener : listeners) {
            listener.o(eventTime);
        }
    }

    public final void releaseAllMediaPeriods() {
        // Iterates over a copy because h removes each entry from mediaPeriodQueue.periods, and
        // walking the live ArrayList while it shrinks would throw ConcurrentModificationException.
        // Each removal notifies listener.x with that period's time.
        for (var mediaPeriodInfo : new ArrayList<>(mediaPeriodQueue.periods)) {
            h(mediaPeriodInfo.windowIndex, mediaPeriodInfo.mediaPeriodId);
        }
    }

    public void setPlayer(w0_2 newPlayer) {
        // The condition given to zd.a_2.f is true only when no player has been set yet or no
        // periods are queued.
        zd.a_2.f(player == null || mediaPeriodQueue.periods.isEmpty());
        player = zd.a_2.e(newPlayer);
    }

    @Override
    public final void n() {
        var eventTime = currentPeriodEventTime();
        for (var listener : listeners) {
            listener.m(eventTime);
        }
    }

    @Override
    public void o(float volume) {
        var eventTime = currentPeriodEventTime();
        for (var listener : listeners) {
            listener.u(eventTime, volume);
        }
    }

    @Override
    public final void p(int windowIndex, md.f_2.a_2 mediaPeriodId) {
        // Added before the time is built so mediaPeriodEventTime finds the new record in
        // periodsById instead of falling back to g1_2.a.
        mediaPeriodQueue.addPeriod(windowIndex, mediaPeriodId);
        var eventTime = mediaPeriodEventTime(windowIndex, mediaPeriodId);
        for (var listener : listeners) {
            listener.A(eventTime);
        }
    }

    @Override
    public final void q(Exception exception) {
        var eventTime = currentPeriodEventTime();
        for (var listener : listeners) {
            listener.s(eventTime, exception);
        }
    }

    @Override
    public final void r(Surface surface) {
        var eventTime = currentPeriodEventTime();
        for (var listener : listeners) {
            listener.p(eventTime, surface);
        }
    }

    @Override
    public final void s(int outputMode, long renderTimeMs, long renderTimeElapsedMs) {
        // readingPeriodEventTime resolves the last queued period, not the readingPeriod field.
        var eventTime = readingPeriodEventTime();
        for (var listener : listeners) {
            listener.D(eventTime, outputMode, renderTimeMs, renderTimeElapsedMs);
        }
    }

    @Override
    public final void v() {
        var eventTime = currentPeriodEventTime();
        for (var listener : listeners) {
            listener.y(eventTime);
        }
    }

    @Override
    public final void w(int totalDroppedVideoFrames, long totalElapsedTimeMs) {
        var eventTime = lastReportedPeriodEventTime();
        for (var listener : listeners) {
            listener.z(eventTime, totalDroppedVideoFrames, totalElapsedTimeMs);
        }
    }

    @Override
    public final void x(tc.g_2 decoderCounters) {
        var eventTime = lastReportedPeriodEventTime();
        for (var listener : listeners) {
            listener.n(eventTime, 1, decoderCounters);
        }
    }

    @Override
    public final void t(String decoderName, long initializationDurationMs, long totalBytesLoaded) {
        var eventTime = currentPeriodEventTime();
        for (var listener : listeners) {
            listener.t(eventTime, 1, decoderName, totalBytesLoaded);
        }
    }

    @Override
    public final void u(l0_2 format) {
        var eventTime = currentPeriodEventTime();
        for (var listener : listeners) {
            listener.e(eventTime, 2, format);
        }
    }

    @Override
    public final void m(tc.g_2 decoderCounters) {
        var eventTime = lastReportedPeriodEventTime();
        for (var listener : listeners) {
            listener.n(eventTime, 2, decoderCounters);
        }
    }

    @Override
    public final void b(
            int width,
            int height,
            int unappliedRotationDegrees,
            float pixelWidthHeightRatio) {
        var eventTime = currentPeriodEventTime();
        for (var listener : listeners) {
            listener.v(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }

    @Override
    public final void z(boolean playWhenReady, int state) {
        var eventTime = playbackEventTime();
        for (var listener : listeners) {
            listener.b(eventTime, playWhenReady, state);
        }
    }

    @Override
    public void d(int repeatMode) {
        var eventTime = playbackEventTime();
        for (var listener : listeners) {
            listener.q(eventTime, repeatMode);
        }
    }

    @Override
    public final void e(boolean shuffleModeEnabled) {
        var eventTime = playbackEventTime();
        for (var listener : listeners) {
            listener.l(eventTime, shuffleModeEnabled);
        }
    }

    @Override
    public final void f(int oldStateIndex) {
        // playingPeriod moves to firstPeriod before the time is built, so listeners see the
        // updated period.
        mediaPeriodQueue.updatePlayingPeriod(oldStateIndex);
        var eventTime = playbackEventTime();
        for (var listener : listeners) {
            listener.g(eventTime, oldStateIndex);
        }
    }

    @Override
    public final void y(g1_2 timeline, int reason) {
        // The queue moves onto the new timeline first, so the time reflects the resolved records
        // and the new timeline's p() result.
        mediaPeriodQueue.updateTimeline(timeline);
        var eventTime = playbackEventTime();
        for (var listener : listeners) {
            listener.L(eventTime, reason);
        }
    }

    @Override
    public final void c(u0_2 playbackParameters) {
        var eventTime = playbackEventTime();
        for (var listener : listeners) {
            listener.w(eventTime, playbackParameters);
        }
    }

    @Override
    public final void j(z_2 trackDeselections, h_2 trackSelectionArray) {
        var eventTime = playbackEventTime();
        for (var listener : listeners) {
            listener.I(eventTime, trackDeselections, trackSelectionArray);
        }
    }

    @Override
    public final void a(int audioSessionId) {
        var eventTime = currentPeriodEventTime();
        for (var listener : listeners) {
            listener.d(eventTime, audioSessionId);
        }
    }

    @Override
    public final void g(tc.g_2 decoderCounters) {
        var eventTime = playbackEventTime();
        for (var listener : listeners) {
            listener.G(eventTime, 2, decoderCounters);
        }
    }

    @Override
    public final void h(int windowIndex, md.f_2.a_2 mediaPeriodId) {
        // Built before removal, while the id is still in periodsById; built after, it would fall
        // back to g1_2.a. Listeners hear only when the id was queued, so a second h for the same
        // id is silent.
        var eventTime = mediaPeriodEventTime(windowIndex, mediaPeriodId);
        if (mediaPeriodQueue.removePeriod(mediaPeriodId)) {
            for (var listener : listeners) {
                listener.x(eventTime);
            }
        }
    }

    @Override
    public final void l(
            int windowIndex,
            md.f_2.a_2 mediaPeriodId,
            o_2.b_2 loadEventInfo,
            o_2.c_2 mediaLoadData
    ) {
        var eventTime = mediaPeriodEventTime(windowIndex, mediaPeriodId);
        for (var listener : listeners) {
            listener.j(eventTime, loadEventInfo, mediaLoadData);
        }
    }

    @Override
    public final void i(String decoderName, long initializationDurationMs, long totalBytesLoaded) {
        var eventTime = currentPeriodEventTime();
        for (var listener : listeners) {
            listener.t(eventTime, 2, decoderName, totalBytesLoaded);
        }
    }

    @Override
    public final void k() {
        // Nothing happens unless the queue is paused. Resuming first resets playingPeriod to
        // firstPeriod and lets getReportablePlayingPeriod return the head again, so the time
        // reflects the resumed period.
        if (mediaPeriodQueue.isPaused()) {
            mediaPeriodQueue.resume();
            var eventTime = playbackEventTime();
            for (var listener : listeners) {
                listener.a(eventTime);
            }
        }
    }

    /**
     * Immutable record tying a period id to the timeline and window it was resolved against;
     * updateTimeline replaces records rather than changing them. It keeps Object identity
     * equality, which periods.remove in removePeriod matches against.
     */
    public static final class MediaPeriodInfo {

        public final md.f_2.a_2 mediaPeriodId;
        public final g1_2 timeline;
        public final int windowIndex;

        public MediaPeriodInfo(md.f_2.a_2 mediaPeriodId, g1_2 timeline, int windowIndex) {
            this.mediaPeriodId = mediaPeriodId;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
        }

    }

    /**
     * Keeps track of the active media periods and the playing and reading media period.
     */
    public static final class MediaPeriodQueue {

        /**
         * periods and periodsById hold the same record objects, since addPeriod, removePeriod and
         * updateTimeline each change both; periods keeps insertion order and index 0 is the head.
         */
        public final ArrayList<MediaPeriodInfo> periods;
        public final HashMap<md.f_2.a_2, MediaPeriodInfo> periodsById;
        /**
         * Scratch object passed to timeline.f in addPeriod, resolvePeriodTimeline and
         * getPeriodForWindow.
         */
        public final g1_2.b_2 period;
        /**
         * Starts as g1_2.a and is replaced only by updateTimeline.
         */
        public g1_2 timeline;
        /**
         * firstPeriod is refreshed to the head only by addPeriod, removePeriod and updateTimeline.
         */
        public MediaPeriodInfo playingPeriod;
        /**
         * Set from periodsById by setReadingPeriod; removePeriod moves it to the new head when its
         * own period leaves.
         */
        public MediaPeriodInfo readingPeriod;
        public MediaPeriodInfo firstPeriod;
        /**
         * Set by pause and cleared by resume; while set, getReportablePlayingPeriod returns null.
         */
        public boolean paused;

        public MediaPeriodQueue() {
            periods = new ArrayList<>();
            periodsById = new HashMap<>();
            period = new g1_2.b_2();
            timeline = g1_2.a;
        }

        public MediaPeriodInfo getPlayingPeriod() {
            return playingPeriod;
        }

        public MediaPeriodInfo getLastPeriod() {
            if (periods.isEmpty()) {
                return null;
            } else {
                return periods.get(periods.size() - 1);
            }
        }

        public MediaPeriodInfo getPeriod(md.f_2.a_2 mediaPeriodId) {
            return periodsById.get(mediaPeriodId);
        }

        public MediaPeriodInfo getReportablePlayingPeriod() {
            // Example: two queued periods, p() false, not paused gives periods.get(0); the same
            // queue after pause() gives null.
            return periods.isEmpty() || timeline.p() || paused ? null : periods.get(0);
        }

        public MediaPeriodInfo getReadingPeriod() {
            return readingPeriod;
        }

        public boolean isPaused() {
            return paused;
        }

        /**
         * 将新创建的媒体周期添加到队列，之后可通过 {@link #getPeriod} 和 {@link #getLastPeriod} 获取。
         */
        public void addPeriod(int windowIndex, md.f_2.a_2 mediaPeriodId) {
            // When timeline.b finds the id, the record uses the current timeline and the c field
            // of timeline.f at that index; when b returns -1 it records g1_2.a and the caller's
            // windowIndex.
            var periodIndex = timeline.b(mediaPeriodId.a);
            var isInTimeline = periodIndex != -1;
            var info = new MediaPeriodInfo(
                    mediaPeriodId,
                    isInTimeline ? timeline : g1_2.a,
                    isInTimeline ? timeline.f(periodIndex, period).c : windowIndex);
            periods.add(info);
            periodsById.put(mediaPeriodId, info);
            firstPeriod = this.periods.get(0);

            // Only the first queued period becomes playingPeriod here, and only if the timeline's
            // p() is false; later additions wait for updatePlayingPeriod, resume or
            // updateTimeline.
            if (this.periods.size() == 1 && !timeline.p()) {
                playingPeriod = firstPeriod;
            }
        }

        /**
         * Removes a media period from the queue.
         *
         * @return Whether the media period was in the queue.
         */
        public boolean removePeriod(md.f_2.a_2 mediaPeriodId) {
            // Removing the reading period moves readingPeriod to the new head, or null if none
            // remain. When the list becomes empty firstPeriod keeps its old record, and
            // playingPeriod is not touched.
            MediaPeriodInfo info = periodsById.remove(mediaPeriodId);
            if (info == null) {
                return false;
            }
            periods.remove(info);
            if (readingPeriod != null && mediaPeriodId.equals(readingPeriod.mediaPeriodId)) {
                readingPeriod = periods.isEmpty() ? null : periods.get(0);
            }
            if (!periods.isEmpty()) {
                firstPeriod = periods.get(0);
            }
            return true;
        }

        public void updatePlayingPeriod(int reason) {
            // firstPeriod is null until the first addPeriod, so this can set playingPeriod to
            // null.
            playingPeriod = firstPeriod;
        }

        /**
         * Sets the reading period.
         *
         * @param mediaPeriodId The {@link md.f_2.a_2} of the reading period.
         */
        public void setReadingPeriod(md.f_2.a_2 mediaPeriodId) {
            readingPeriod = periodsById.get(mediaPeriodId);
        }

        public void resume() {
            // Like updatePlayingPeriod, this also copies firstPeriod into playingPeriod.
            paused = false;
            playingPeriod = firstPeriod;
        }
        public void pause() {
            paused = true;
        }

        /**
         * 将队列中的周期和读取周期更新为新时间线中的周期。
         *
         * @param timeline 新时间线。
         */
        public void updateTimeline(g1_2 timeline) {
            // Each record is re-resolved in place and the map entry under the same id gets the new
            // object, so both collections still share records. readingPeriod is resolved
            // separately and may become a distinct object from the list's record. Records whose id
            // the new timeline lacks stay as they were.
            for (var i = 0; i < periods.size(); i++) {
                var newPeriodInfo = resolvePeriodTimeline(
                        periods.get(i), timeline);
                periods.set(i, newPeriodInfo);
                periodsById.put(newPeriodInfo.mediaPeriodId, newPeriodInfo);
            }
            if (readingPeriod != null) {
                readingPeriod = resolvePeriodTimeline(readingPeriod, timeline);
            }
            // Replaced after the loop; resolvePeriodTimeline reads only newTimeline, so this order
            // does not change the records.
            this.timeline = timeline;
            if (!periods.isEmpty()) {
                firstPeriod = periods.get(0);
            }
            playingPeriod = firstPeriod;
        }

        /**
         * Resolves the specified timeline period to a period in the new timeline.
         *
         * @param info The period info containing the media period id to resolve.
         * @param newTimeline The new timeline.
         * @return The period info containing the resolved media period id.
         */
        public final MediaPeriodInfo resolvePeriodTimeline(
                MediaPeriodInfo info, g1_2 newTimeline) {
            // Example: if newTimeline.b finds the id at index 2, the record gets newTimeline and
            // the c field of newTimeline.f(2, period).
            int periodIndex = newTimeline.b(info.mediaPeriodId.a);
            if (periodIndex == -1) {
                // The period is not in the new timeline; keep the old info.
                return info;
            }
            return new MediaPeriodInfo(
                    info.mediaPeriodId, newTimeline, newTimeline.f(periodIndex, period).c);
        }

        public MediaPeriodInfo getPeriodForWindow(int windowIndex) {
            // Returns null if more than one queued period belongs to the window.
            MediaPeriodInfo match = null;
            // Only records the current timeline can find are considered. Example: records A and B
            // both in window 1 give null for window 1; only A in window 0 gives A.
            for (int i = 0; i < periods.size(); i++) {
                MediaPeriodInfo info = periods.get(i);
                int periodIndex = timeline.b(info.mediaPeriodId.a);
                if (periodIndex != -1
                        && timeline.f(periodIndex, period).c == windowIndex) {
                    if (match != null) {
                        // Window ambiguous.
                        return null;
                    }
                    match = info;
                }
            }
            return match;
        }

    }


}
