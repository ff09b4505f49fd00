/*
 * Holds the state shared by the video player implementations: the source Uri, a playback window in
 * milliseconds, the output Surface, the decoded size and one listener slot per event. Subclasses
 * supply preparing, playback, seeking and release, and they invoke the public listener fields
 * themselves. setDataSource and setSurface only take effect before isPrepared() turns true, so
 * both must be called ahead of prepare().
 */
package app.video;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

public abstract class AbstractVideoPlayer {
    public interface InfoListener {
        boolean onInfo(AbstractVideoPlayer mp, int what, int extra);
    }

    public interface VideoSizeListener {
        void onVideoSizeChanged(AbstractVideoPlayer mp, int width, int height, int degree);
    }

    public interface EndListener {
        void onEnded(AbstractVideoPlayer mp);
    }

    public interface PreparedListener {
        void onPrepared(AbstractVideoPlayer mp);
    }

    public interface ErrorListener {
        boolean onError(AbstractVideoPlayer mp, int what, int extra);
    }

    public interface SeekListener {
        void onSeekComplete(AbstractVideoPlayer mp);
    }

    /**
     * Cached decoded size; it stays 0 until an implementation learns the real size.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;
    /**
     * Window bounds in milliseconds from the start of the media.
     */
    public int startPosition = 0;
    public int endPosition = -1; // endPosition == -1 means ignore

    public Context context;
    public Uri uri = null;
    public Surface surface = null;
    public InfoListener infoListener = null;
    public VideoSizeListener videoSizeListener = null;
    public EndListener endListener = null;
    public PreparedListener preparedListener = null;
    public ErrorListener errorListener = null;
    public SeekListener seekListener = null;

    public AbstractVideoPlayer(Context context) {
        this.context = context;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setPreparedListener(PreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setSeekListener(SeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public void setVideoSizeListener(VideoSizeListener videoSizeListener) {
        this.videoSizeListener = videoSizeListener;
    }

    public abstract void prepare();

    public abstract boolean isPrepared();

    public abstract void setVolume(float volume);

    public abstract boolean setPlaybackSpeed(float rate);

    public abstract void release();

    public abstract void start();

    public abstract void pause();

    public abstract int getCurrentPosition();

    public abstract int seekToIfValid(int when);

    public abstract void seekTo(int when);

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    /**
     * Negative values are ignored and the previous start is kept.
     */
    public void setStartPosition(int startPosition) {
        if (startPosition >= 0) {
            this.startPosition = startPosition;
        }
    }

    /**
     * Negative values are ignored, so this setter cannot put back the -1 marker; only
     * setDataSource writes its arguments without checks.
     */
    public void setEndPosition(int endPosition) {
        if (endPosition >= 0) {
            this.endPosition = endPosition;
        }
    }

    /**
     * Surface changes after preparation are dropped silently, because the shown implementations
     * bind the surface while preparing.
     */
    public void setSurface(Surface surface) {
        if (!isPrepared()) {
            this.surface = surface;
        }
    }

    /**
     * Replaces the source and both window bounds at once, with no range checks; after preparation
     * it throws IllegalStateException instead of swapping the media under a running player.
     */
    public void setDataSource(Uri uri, int startPos, int endPos) {
        if (isPrepared()) {
            throw new IllegalStateException("already prepared");
        }
        this.uri = uri;
        this.startPosition = startPos;
        this.endPosition = endPos;
    }

    public void setEndListener(EndListener endListener) {
        this.endListener = endListener;
    }
}
