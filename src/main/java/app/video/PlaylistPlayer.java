/*
 * open(index) chains the items of an ItemProvider into one player: it releases the previous inner
 * player, makes a new one for the item's uri and trim bounds, routes its listeners back to this
 * player's own listeners, and prepares it. The inner end listener calls onItemEnded, which opens
 * the next index or, after the last item, clears playing and reports the end. Volume, speed, the
 * playing flag and the surface are held here, so each new inner player gets them. Only item 0's
 * preparation sets prepared and calls the prepared listener; a later item reports info 8193 and
 * starts itself if playing is set.
 */
package app.video;

import android.content.Context;

import app.playlist.ItemProvider;

import db.MediaItem;

/**
 * Plays the items of an ItemProvider one after another through one inner player per item: type 1
 * an ExoVideoPlayer, type 2 a MediaCodecVideoPlayer. Positions are the current item's source
 * positions in ms. Moving to the next item is reported as info 8193 with the new index.
 */
public class PlaylistPlayer extends AbstractVideoPlayer {
    public final int type;
    public ItemProvider itemProvider;
    public AbstractVideoPlayer current;
    /**
     * Index of the item in the inner player; open sets it before the new player is prepared.
     */
    public int currentIndex = 0;
    /**
     * Set only when item 0 finishes preparing; release clears it, which lets prepare open item 0
     * again.
     */
    public boolean prepared = false;
    /**
     * Set by start and cleared by pause, release and the last item's end; read when a later item
     * finishes preparing, to decide whether it starts.
     */
    public boolean playing = false;
    /**
     * Kept here so each new inner player gets the same volume and speed.
     */
    public float volume = 1f;
    public float speed = 1f;

    public PlaylistPlayer(Context context, int type) {
        super(context);
        this.type = type;
    }

    public void setItemProvider(ItemProvider itemProvider) {
        this.itemProvider = itemProvider;
    }

    public MediaItem getItemAt(int index) {
        return itemProvider != null ? itemProvider.getItem(index) : null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    // Sum of the trimmed lengths of all items.
    public long getDuration() {
        // Adds each item's end minus start, e.g. items trimmed to 1000–4000 and 0–2000 give 3000 +
        // 2000 = 5000; with no provider the result is 0.
        long duration = 0;
        int count = itemProvider != null ? itemProvider.getCount() : 0;
        for (int i = 0; i < count; i++) {
            MediaItem item = itemProvider.getItem(i);
            duration += item.getEndPosition() - item.getStartPosition();
        }
        return duration;
    }

    // Source position at which the item of the given index starts (or ends).
    public int resolvePosition(int index, boolean end) {
        MediaItem item = getItemAt(index);
        if (item == null) {
            return 0;
        }
        return end ? item.getEndPosition() : item.getStartPosition();
    }

    public final void open(int index) {
        MediaItem item = getItemAt(index);
        if (item == null) {
            return;
        }
        // The previous inner player is released before the next one is made, so at most one is
        // held at a time.
        if (current != null) {
            current.release();
        }
        currentIndex = index;
        // Type 2 gives a MediaCodecVideoPlayer; any other type gives an ExoVideoPlayer.
        current = type == 2 ? new MediaCodecVideoPlayer(context) : new ExoVideoPlayer(context);
        current.setDataSource(item.getUri(), item.getStartPosition(), item.getEndPosition());
        current.setSurface(surface);
        current.setVolume(volume);
        current.setVideoSizeListener((p, w, h, degree) -> {
            // The size is cached so getVideoWidth and getVideoHeight can still answer when no
            // inner player is held.
            videoWidth = w;
            videoHeight = h;
            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(this, w, h, degree);
            }
        });
        // With no error listener set, the inner player's error callback gets false.
        current.setErrorListener((p, what, extra) -> errorListener != null && errorListener.onError(this, what, extra));
        current.setSeekListener(p -> {
            if (seekListener != null) {
                seekListener.onSeekComplete(this);
            }
        });
        current.setEndListener(p -> onItemEnded());
        current.setPreparedListener(p -> {
            // The stored speed is applied once the inner player is prepared.
            current.setPlaybackSpeed(speed);
            // A later item is part of a playback already under way: it reports the index change
            // and resumes play, and does not call the prepared listener again.
            if (index > 0) {
                if (infoListener != null) {
                    infoListener.onInfo(this, 8193, index);
                }
                if (playing) {
                    current.start();
                }
                return;
            }
            prepared = true;
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
        });
        current.prepare();
    }

    public final void onItemEnded() {
        // Without a provider the count is 0, so the end is reported at once.
        if (currentIndex + 1 < (itemProvider != null ? itemProvider.getCount() : 0)) {
            open(currentIndex + 1);
            return;
        }
        playing = false;
        if (endListener != null) {
            endListener.onEnded(this);
        }
    }

    @Override
    public void prepare() {
        // Does nothing while an item is open or after item 0 is prepared; after release both
        // conditions hold again, so item 0 is reopened.
        if (!prepared && current == null) {
            open(0);
        }
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (current != null) {
            current.setVolume(volume);
        }
    }

    @Override
    public boolean setPlaybackSpeed(float rate) {
        this.speed = rate;
        // The rate is stored even without an inner player, so the next item gets it, but the call
        // then returns false.
        return current != null && current.setPlaybackSpeed(rate);
    }

    @Override
    public void release() {
        playing = false;
        prepared = false;
        if (current != null) {
            current.release();
            current = null;
        }
    }

    @Override
    public void start() {
        playing = true;
        if (current != null) {
            current.start();
        }
    }

    @Override
    public void pause() {
        playing = false;
        if (current != null) {
            current.pause();
        }
    }

    @Override
    public int getCurrentPosition() {
        return current != null ? current.getCurrentPosition() : 0;
    }

    @Override
    public int seekToIfValid(int when) {
        // Returns -1 when there is no inner player.
        return current != null ? current.seekToIfValid(when) : -1;
    }

    @Override
    public void seekTo(int when) {
        if (current != null) {
            current.seekTo(when);
        }
    }

    // Seeks the current item to the given source position, with the bounds the item holds now (a
    // trim may have changed them).
    public void seekToPositionMs(long position) {
        MediaItem item = getItemAt(currentIndex);
        if (current == null || item == null) {
            return;
        }
        current.setStartPosition(item.getStartPosition());
        current.setEndPosition(item.getEndPosition());
        current.seekTo((int) position);
    }

    @Override
    public int getVideoWidth() {
        // Without an inner player, the last size reported by one is returned.
        return current != null ? current.getVideoWidth() : videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return current != null ? current.getVideoHeight() : videoHeight;
    }
}
