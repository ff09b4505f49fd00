/*
 * Holds the editor state for one clip. loadMedia reads the clip's size, rotation and duration on a
 * background thread and posts the result to the main looper. There onLoaded stores a working item
 * and an untouched copy, then builds the preview session. The session gets this object as its
 * playlist source and as its state listener, and those callbacks restart a main-thread task that
 * pushes progress into LiveData. saveVideo pauses the session and passes the clip and session to a
 * new VideoSaver. All LiveData writes use setValue, which must run on the main thread, so
 * background results are posted there first.
 */
package com.bravolia.module.videoedit;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bravolia.module.kernel.widget.StateView;

import app.util.Logger;
import app.video.player.VideoPlayerController;
import app.video.player.VideoPlayerHost;
import app.video2.VideoController;

import common.Event;

import db.MediaItem;

import java.util.Collections;
import java.util.List;

import media.events.VideoLoadEvent;

import params.RenderParams;

import videorender.VideoRenderer;

/**
 * The editor's state: loads the clip from its Uri, runs the preview session over the host's
 * renderer, reports the playback progress (0..100) and starts the export.
 */
public final class VideoEditViewModel extends ViewModel implements VideoController.PlaylistSource, VideoPlayerController.VideoStateListener {
    public final VideoPlayerHost host;
    public VideoPlayerController videoSession;
    public VideoSaver saver;
    private MediaItem mediaSource;
    private MediaItem clonedSource;
    /**
     * Every getRenderParams call returns this same instance.
     */
    private final RenderParams renderParams = new RenderParams(1);
    private final MutableLiveData<Float> progress = new MutableLiveData<>(0f);
    /**
     * Each loadMedia call emits LOADING, then FAILED or SUCCESS; only SUCCESS carries the loaded
     * item.
     */
    private final MutableLiveData<Event<VideoLoadEvent>> state = new MutableLiveData<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper. It copies the session's progress into the LiveData and reschedules
     * itself 100 ms later only while the session's state equals 3. In any other state the polling
     * stops on its own until onReady or onStateChanged posts the task again.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (videoSession != null) {
                progress.setValue(videoSession.getProgress());
                if (videoSession.state == 3) {
                    handler.postDelayed(this, 100L);
                }
            }
        }
    };

    public VideoEditViewModel(VideoPlayerHost host) {
        this.host = host;
    }

    public MutableLiveData<Float> getProgress() {
        return progress;
    }

    public MutableLiveData<Event<VideoLoadEvent>> getState() {
        return state;
    }

    // The clip being edited (its trim range changes).
    public MediaItem getMediaSource() {
        return mediaSource;
    }

    // The clip as loaded, untrimmed.
    public MediaItem getClonedSource() {
        return clonedSource;
    }

    public VideoPlayerController getRenderer() {
        return videoSession;
    }

    public void loadMedia(Uri uri) {
        state.setValue(new Event<>(new VideoLoadEvent(StateView.State.LOADING, null)));
        if (uri == null) {
            state.setValue(new Event<>(new VideoLoadEvent(StateView.State.FAILED, null)));
            return;
        }
        Context context = host.getContext().getApplicationContext();
        // Metadata extraction can block on file or content I/O, so it runs on a new thread; the
        // result, or null, is handed back through the main-thread handler.
        new Thread(() -> {
            MediaItem item = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
                int width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                int duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                // A missing or unparseable value parses to 0 and leaves item null, which onLoaded
                // reports as FAILED.
                if (width > 0 && height > 0 && duration > 0) {
                    // A quarter-turn rotation swaps the stored size: a 1920x1080 stream with
                    // rotation 90 becomes a 1080x1920 item, while 0 or 180 keep 1920x1080.
                    item = rotation % 180 == 0 ? new MediaItem(uri, width, height, duration) : new MediaItem(uri, height, width, duration);
                }
            } catch (Exception e) {
                Logger.error("VideoEdit", e, "load video failed");
            } finally {
                try {
                    // release can itself throw; that exception is swallowed so the load result is
                    // still posted.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            // Effectively final copy so the posted lambda can capture it.
            MediaItem loaded = item;
            handler.post(() -> onLoaded(loaded));
        }).start();
    }

    /**
     * Trims surrounding whitespace first; null or non-numeric text gives 0. For example, " 90 "
     * gives 90 and "abc" gives 0.
     */
    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void onLoaded(MediaItem item) {
        if (item == null) {
            state.setValue(new Event<>(new VideoLoadEvent(StateView.State.FAILED, null)));
            return;
        }
        mediaSource = item;
        // The copy keeps the as-loaded values available while mediaSource is edited.
        clonedSource = item.copy();
        initVideoSession();
        state.setValue(new Event<>(new VideoLoadEvent(StateView.State.SUCCESS, item)));
    }

    // Plays once the renderer's surface exists (it is made on the GL thread).
    public void initVideoSession() {
        // Passes this object as the session's playlist source, so mediaSource must already be set,
        // which onLoaded does just before this call.
        videoSession = new VideoPlayerController(host.getContext(), host.getRenderer(), this);
        videoSession.addListener(this);
        host.getLifecycleOwner().getLifecycle().addObserver(new VideoEditViewModel$initVideoSession$2(this));
        VideoRenderer render = host.getRenderer().getRender();
        // With no renderer, or with its surface already made, play starts at once. Otherwise play
        // waits for the renderer's callback, which is posted to the main thread and does nothing
        // if videoSession is null by then.
        if (render == null || render.getSurface() != null) {
            videoSession.play();
        } else {
            render.setCallback(() -> handler.post(() -> {
                if (videoSession != null) {
                    videoSession.play();
                }
            }));
        }
    }

    public void saveVideo(int saveSize) {
        // A call made while an export is still running is ignored.
        if (saver != null && saver.isSaving()) {
            return;
        }
        if (videoSession != null) {
            videoSession.pause();
        }
        saver = new VideoSaver(host, mediaSource, videoSession);
        saver.save(host.getRenderer().getRenderRatio(), saveSize);
    }

    @Override
    public List<MediaItem> getItems() {
        // Empty until a clip has loaded, then a one-item list.
        return mediaSource == null ? Collections.emptyList() : Collections.singletonList(mediaSource);
    }

    @Override
    public MediaItem getCurrentItem() {
        return mediaSource;
    }

    @Override
    public RenderParams getRenderParams() {
        return renderParams;
    }

    @Override
    public void onReady() {
        // Starts progress polling once the session reports ready.
        handler.post(progressTask);
    }

    @Override
    public void onStateChanged(int newState) {
        // Removing first leaves at most one pending copy of the task, so repeated state changes do
        // not start parallel polling loops.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    @Override
    protected void onCleared() {
        // Drops the progress task and any play or load posts still queued at this moment, so none
        // of them runs against a cleared view model.
        handler.removeCallbacksAndMessages(null);
    }
}
