/*
 * Plays a Uri through ExoPlayer's SimpleExoPlayer and maps its callbacks onto the
 * AbstractVideoPlayer listeners. prepare() builds the player and prepares a progressive media
 * source in the paused state. The first state-3 callback runs handlePrepared, which applies any
 * queued seek or the start position, fills in endPosition from the duration, and starts playback
 * if start() asked for it. While playing, progressHandler polls the position on the main looper so
 * it can pause and report the end once endPosition is near. The prepared, pendingSeekMs and
 * startWhenPrepared fields carry requests made before preparation through to the prepared
 * callback.
 */
package app.video;

import com.google.android.exoplayer2.video.VideoListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.AppProcess;
import app.util.Logger;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

/**
 * Playback end is reported from two places, onPlayerStateChanged with state 4 and the progress poll reaching
 * endPosition; both go through notifyEnded.
 */
public class ExoVideoPlayer extends AbstractVideoPlayer implements Player.EventListener, VideoListener {
    public SimpleExoPlayer player = null;
    /**
     * Absolute target in ms queued by seekTo before preparation; -1 means nothing is queued.
     */
    public int pendingSeekMs = -1;
    public boolean prepared = false;
    /**
     * Set by start() before preparation so that handlePrepared begins playback.
     */
    public boolean startWhenPrepared = false;

    // Polls the playback position and stops playback once endPosition is reached.
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Folds any queued polls into this one, so the chain does not multiply.
                progressHandler.removeMessages(0);
                if (player != null) {
                    int pos;
                    try {
                        pos = (int) player.getCurrentPosition();
                    } catch (IllegalStateException e) {
                        // A failing position read ends this poll chain until some later call sends
                        // message 0 again.
                        return;
                    }
                    // Example with endPosition 10000. At pos 9000 the end is more than 500 ms
                    // away, so the next poll comes after 500 ms. At pos 9600 more than 50 ms
                    // remain, so the message is resent at once to poll tightly. At pos 9960 under
                    // 50 ms remain, so playback pauses and the end is reported, and pause() also
                    // removes further polls.
                    if (-1 != endPosition && endPosition < pos + 500) {
                        if (pos < endPosition && endPosition >= pos + 50) {
                            progressHandler.sendEmptyMessage(0);
                        } else if (!isEnded()) {
                            pause();
                            notifyEnded();
                        }
                    } else {
                        progressHandler.sendEmptyMessageDelayed(0, 500);
                    }
                }
            }
        }
    };

    public ExoVideoPlayer(Context context) {
        super(context);
    }

    private boolean isPlayerActive() {
        return player != null && player.isPlaying();
    }

    public boolean setPlaybackSpeed(float rate) {
        if (player != null) {
            player.setPlaybackParameters(new PlaybackParameters(rate, 1.0f));
        }
        return true;
    }

    /**
     * Raises the start bound and moves the playhead forward to it when the player is behind; a
     * playhead already past the new start is left alone. The poll is restarted so the window is
     * checked again right away.
     */
    public void setStartPosition(int position) {
        super.setStartPosition(position);

        if (player != null) {
            int playerPos = (int) player.getCurrentPosition();
            if (playerPos < startPosition) {
                player.seekTo(startPosition);
            }
        }

        progressHandler.removeMessages(0);
        progressHandler.sendEmptyMessage(0);
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * Does nothing until prepare() has built the player. Before the state-3 callback it only
     * records startWhenPrepared, since prepare() returns early once the player exists;
     * handlePrepared then starts playback.
     */
    public void start() {
        if (player == null) {
            return;
        }

        // Replays from startPosition when the previous run reached the end.
        if (isEnded() && player.getCurrentPosition() > startPosition) {
            seekTo(startPosition);
        }

        if (!prepared) {
            startWhenPrepared = true;
            try {
                prepare();
            } catch (Exception e) {
                Logger.error(e, "startAfterPrepared error");
            }
            return;
        }

        player.setPlayWhenReady(true);
        progressHandler.sendEmptyMessage(0);

        if (surface == null) {
            Logger.log("music played");
        }
    }

    /**
     * Targets outside the window give -1. With start 1000 and end 5000, 6000 returns -1 while 3000
     * seeks and returns 3000; an endPosition of -1 removes the upper bound.
     */
    public int seekToIfValid(int when) {
        if (when < startPosition || (endPosition != -1 && when > endPosition)) {
            return -1;
        }
        seekTo(when);
        return when;
    }

    public int getCurrentPosition() {
        if (player != null) {
            return (int) player.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Reads the height once from the current video format; a later onVideoSizeChanged overwrites
     * the cached value.
     */
    public int getVideoHeight() {
        if (videoHeight == 0 && player != null && player.getVideoFormat() != null) {
            videoHeight = player.getVideoFormat().height;
        }
        return videoHeight;
    }

    public int getVideoWidth() {
        if (videoWidth == 0 && player != null && player.getVideoFormat() != null) {
            videoWidth = player.getVideoFormat().width;
        }
        return videoWidth;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Cancels the progress poll before pausing, so no end check runs while paused.
     */
    public void pause() {
        progressHandler.removeMessages(0);
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void prepare() {
        if (uri == null) {
            return;
        }

        // Builds the player only once. prepared stays false until onPlayerStateChanged reports state 3.
        if (player == null) {
            prepared = false;

            // The media is fetched through a data source factory that carries the app's user
            // agent.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, AppProcess.userAgent());
            com.google.android.exoplayer2.source.ProgressiveMediaSource videoSource = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(uri);

            player = new SimpleExoPlayer.Builder(context).build();

            player.addListener(this);
            player.addVideoListener(this);

            // The player is prepared paused, and playback begins only through start() or
            // startWhenPrepared. The surface stored by setSurface is attached right after.
            player.prepare(videoSource);
            player.setPlayWhenReady(false);

            player.setVideoSurface(surface);

            Logger.log("prepare video:" + uri);
        }
    }

    /**
     * Stops polling, releases the player and clears prepared, so a later setDataSource and prepare
     * can start over. The listeners cleared here must be set again.
     */
    public void release() {
        progressHandler.removeMessages(0);

        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;

        uri = null;
        surface = null;
        videoSizeListener = null;
        seekListener = null;
        preparedListener = null;
        endListener = null;
        errorListener = null;
    }

    /**
     * When prepared, the target goes straight to the player. Before that it is stored offset by
     * startPosition: seekTo(500) with a start of 2000 queues 2500 for handlePrepared.
     */
    public void seekTo(int when) {
        if (player == null) {
            return;
        }
        if (prepared) {
            player.seekTo(when);
            Logger.log("seek to: %s", when);
        } else {
            pendingSeekMs = when + startPosition;
            Logger.log("seek to pending: %s, real: %s", pendingSeekMs);
        }
    }

    /**
     * Restarts the poll so the new end is checked at once.
     */
    public void setEndPosition(int position) {
        super.setEndPosition(position);
        progressHandler.removeMessages(0);
        progressHandler.sendEmptyMessage(0);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == 4) {
            notifyEnded();
        } else if (playbackState == 3 && !prepared) {
            handlePrepared();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (errorListener != null) {
            // The library's error type is passed as what; extra is always 1000 here.
            errorListener.onError(this, error.type, 1000);
        }
        Logger.warn("player error", error);
    }

    public final boolean isEnded() {
        return player != null && player.getPlaybackState() == 4;
    }

    public void notifyEnded() {
        if (endListener != null) {
            endListener.onEnded(this);
        }
    }

    public void handlePrepared() {
        Logger.log("player onprepared: %s", uri);
        prepared = true;
        if (player != null) {
            // A queued seek takes priority over startPosition, and a start of 0 needs no seek.
            if (pendingSeekMs >= 0) {
                Logger.log("seek to real onprepared: %s", pendingSeekMs);
                player.seekTo(pendingSeekMs);
                pendingSeekMs = -1;
            } else if (startPosition > 0) {
                Logger.log("seek to real onprepared 2: %s", startPosition);
                player.seekTo(startPosition);
            }

            // An end of zero or less, including the -1 marker, is replaced by the player's
            // duration so the progress poll has a bound.
            if (endPosition <= 0) {
                endPosition = (int) player.getDuration();
            }
            if (startWhenPrepared) {
                startWhenPrepared = false;
                player.setPlayWhenReady(true);
            }
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        videoWidth = width;
        videoHeight = height;
        if (videoSizeListener != null) {
            // This player always reports the rotation as 0.
            videoSizeListener.onVideoSizeChanged(this, width, height, 0);
        }
    }

    @Override
    public void onSeekProcessed() {
        Logger.log("seek to done: %s", getCurrentPosition());
        if (seekListener != null) {
            seekListener.onSeekComplete(this);
        }
    }
}
