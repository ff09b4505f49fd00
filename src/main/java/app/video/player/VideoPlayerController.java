/*
 * Wraps a VideoController in a state machine with states 0 to 6 and reports each state change to
 * registered listeners. The player's callbacks drive the states: prepared, completion and error
 * all arrive through the listener set in the constructor. play from idle calls prepare and sets
 * resumeWhenPrepared, so playback starts once onPrepared arrives. Only one seek is sent to the
 * player at a time, and the latest request made meanwhile is replayed from onSeekComplete. Display
 * rotation and blur changes end with player.onReset.
 */
package app.video.player;

import android.content.Context;

import app.util.AnalyticsUtils;
import app.util.Logger;

import app.video2.Renderer;
import app.video2.VideoController;

import db.MediaItem;

import java.util.HashSet;
import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayerController implements VideoController.PlayerListener {
  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public interface VideoStateListener {
    void onReady();

    void onStateChanged(int state);
  }

  public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
  /**
   * Saved rotation, restored by setBlurLevel when blur is cleared. It is still 0 when the
   * constructor passes it to the player.
   */
  public int displayMode;
  public boolean resumeWhenPrepared;
  public boolean seekPending;
  /**
   * -1 means no queued seek. A newer request overwrites an older one, so only the latest is
   * replayed.
   */
  public int pendingSeek = -1;
  /**
   * A HashSet, so adding a listener twice registers it once, and the order of notification is
   * unspecified.
   */
  public final HashSet<VideoStateListener> listeners = new HashSet();
  // 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, 6 error
  public volatile int state;
  public final VideoController player;

  public VideoPlayerController(Context context, Renderer mediaDisplay, VideoController.PlaylistSource mediaSourceLoader) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(mediaDisplay, "mediaDisplay");
    Intrinsics.checkNotNullParameter(mediaSourceLoader, "mediaSourceLoader");
    VideoController mainPlayer = new VideoController(context, mediaDisplay, VideoController.PlayerMode.VIDEO_PLAYER);
    mainPlayer.setPlaylist(mediaSourceLoader);
    mainPlayer.setListener(this);
    mainPlayer.setDisplayRotation(this.displayMode);
    this.player = mainPlayer;
  }

  public final void addListener(VideoStateListener onVideoStateChangeListener) {
    Intrinsics.checkNotNullParameter(onVideoStateChangeListener, "onVideoStateChangeListener");
    this.listeners.add(onVideoStateChangeListener);
  }

  @Override
  public void onCompletion() {
    this.setState(5);
  }

  @Override
  public void onPrepared() {
    this.setState(2);
    if (this.resumeWhenPrepared) {
      this.resumeWhenPrepared = false;
      this.play();
    }

  }

  @Override
  public void onSeekComplete() {
    // seekPending is cleared before the replay so seekTo sends the queued position instead of
    // queueing it again.
    this.seekPending = false;
    int pending = this.pendingSeek;
    if (pending >= 0) {
      this.seekTo(pending);
      this.pendingSeek = -1;
    }

  }

  @Override
  public void onError(int type, int extra) {
    AnalyticsUtils.logEvent("VideoEdit", "PlayVideoFailed_" + type);
    Logger.error("VideoEdit", new RuntimeException("play video got error: " + type + ", " + extra),
        "play video got error: " + type + ", " + extra);
    // Listeners see state 6 and then 0, because stop releases the player and returns to idle.
    this.setState(6);
    this.stop();
  }

  @Override
  public void onInfo(int what, int extra) {
  }

  public final float getPlaybackSpeed() {
    return this.player.getPlaybackSpeedValue();
  }

  public final int getDisplayMode() {
    return this.player.getDisplayRotationValue();
  }

  public final float getProgress() {
    int startPosition = this.player.getFirstIndex();
    int currentPosition = this.player.getCurrentPosition();
    int duration = this.player.getDuration();
    Logger.debug("getCurrentProgress: start %s, pos %s, dur %s", Integer.valueOf(startPosition), Integer.valueOf(currentPosition), Integer.valueOf(duration));
    // Example: first index 1000, position 3500 and duration 10000 give (3500 − 1000) × 100 / 10000
    // = 25. A position before the start counts as 0, a zero duration divides by 1, and the result
    // is capped at 100.
    float progress = (Math.max(startPosition, currentPosition) - startPosition) * 100.0F / (duration == 0 ? 1 : duration);
    return Math.min(progress, 100.0F);
  }

  public final int getBlurLevel() {
    return this.player.getSizeModeValue();
  }

  public final int getVideoWidth() {
    return this.player.getScaleModeValue();
  }

  public final boolean isCompleted() {
    boolean completed;
    // Completed means state 5 or a position at or past the player's last index.
    if (this.state != 5 && this.player.getCurrentPosition() < this.player.getLastIndex()) {
      completed = false;
    } else {
      completed = true;
    }

    return completed;
  }

  public final void notifyStateChanged(int state) {
    Iterator iterator = this.listeners.iterator();

    // Listeners run in set order on the caller's thread. Adding or removing a listener from inside
    // a callback would break the HashSet iteration.
    while (iterator.hasNext()) {
      VideoStateListener listener = (VideoStateListener) iterator.next();
      listener.onStateChanged(state);
    }

  }

  public final void notifyReady() {
    Iterator iterator = this.listeners.iterator();

    while (iterator.hasNext()) {
      VideoStateListener listener = (VideoStateListener) iterator.next();
      listener.onReady();
    }

  }

  public final void pause() {
    // Only a playing video pauses. Other states are left unchanged.
    if (this.state == 3) {
      this.player.pause();
      this.setState(4);
    }

  }

  public final void play() {
    // From 2, 4 or 5 playback starts at once. From 0 it prepares and resumes later. States 1, 3
    // and 6 do nothing.
    if (this.state != 2 && this.state != 4 && this.state != 5) {
      if (this.state == 0) {
        this.resumeWhenPrepared = true;
        this.prepare();
      }
    } else {
      if (this.isCompleted()) {
        // A finished video restarts from the first index. This seek is only queued if another is
        // still pending.
        this.seekTo(this.player.getFirstIndex());
      }

      this.player.start();
      this.setState(3);
    }

  }

  public final void prepare() {
    Logger.info("prepareVideo, state: %s", this.state);
    // Preparing clears any seek left over from a previous session.
    if (this.state == 0) {
      this.seekPending = false;
      this.pendingSeek = -1;
      this.player.attachRenderer();
      this.setState(1);
    }

  }

  public final void removeListener(VideoStateListener onVideoStateChangeListener) {
    Intrinsics.checkNotNullParameter(onVideoStateChangeListener, "onVideoStateChangeListener");
    this.listeners.remove(onVideoStateChangeListener);
  }

  public final void reset() {
    // reset releases through player.release, whereas stop uses player.releasePlayer. Both return
    // to idle only from a non-idle state.
    if (this.state > 0) {
      this.player.release();
      this.setState(0);
    }

  }

  public final boolean setTrim(int start, int end) {
    MediaItem activeClip = this.player.getCurrentItem();
    if (activeClip == null) {
      return false;
    }
    // Trim changes below 100 ms at both the start and the end are ignored.
    boolean startChanged = Math.abs(start - activeClip.getTrimStart()) >= 100;
    boolean endChanged = Math.abs(end - activeClip.getTrimEnd()) >= 100;
    if (!startChanged && !endChanged) {
      return false;
    }

    this.pause();
    activeClip.setTrim(start, end);
    // After the trim, the player moves to the clip's start and listeners get onReady. Then the
    // changed edge is sought, with the start winning when both edges changed.
    this.player.seekToPosition(activeClip.getStartPosition());
    this.notifyReady();
    if (startChanged) {
      this.seekTo(start);
    } else if (endChanged) {
      this.seekTo(end);
    }

    return true;
  }

  public final void seekTo(int position) {
    // Seeks before state 2 are dropped rather than queued.
    if (this.state >= 2) {
      if (!this.seekPending) {
        this.seekPending = true;
        this.player.seekTo(position);
      } else {
        this.pendingSeek = position;
      }
    }

  }

  public final void seekToStart() {
    this.seekTo(this.player.getFirstIndex());
  }

  public final void setDisplayMode(int displayMode) {
    // Only a different rotation is saved and applied, so repeated calls do not reset the player.
    if (this.player.getDisplayRotationValue() != displayMode) {
      this.displayMode = displayMode;
      this.player.setDisplayRotation(displayMode);
      this.player.onReset();
    }

  }

  public final void setBlurLevel(int level) {
    // A positive level forces rotation 2 and scale mode 1. Otherwise the saved displayMode and
    // scale mode 0 come back; the saved value is not changed here.
    if (level > 0) {
      // Example: level 3 forces rotation 2 and scale mode 1. Level 0 restores displayMode and
      // scale mode 0, and both levels are passed to setSizeMode.
      if (this.getDisplayMode() != 2) {
        this.player.setDisplayRotation(2);
      }

      this.player.setScaleMode(1);
    } else {
      this.player.setDisplayRotation(this.displayMode);
      this.player.setScaleMode(0);
    }

    this.player.setSizeMode(level);
    this.player.onReset();
  }

  public final void setState(int state) {
    // Setting the current state again notifies no one.
    if (this.state != state) {
      this.state = state;
      this.notifyStateChanged(state);
    }

  }

  public final void setPlaybackSpeed(float speed) {
    this.player.setPlaybackSpeed(speed);
  }

  public final void stop() {
    if (this.state > 0) {
      this.player.releasePlayer();
      this.setState(0);
    }

  }

  public final void togglePlayback() {
    if (this.state == 3) {
      this.pause();
    } else {
      this.play();
    }

  }
}
