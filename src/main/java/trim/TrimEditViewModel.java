/*
 * Holds the trim panel's start, end and duration values and builds the frames for the timeline
 * strip. loadFrames first publishes one empty BitmapLiveData for each slot in the strip. A single
 * background thread then decodes one frame per slot and posts each bitmap into its slot. onCleared
 * interrupts that thread, so decoding stops at the next frame boundary.
 */
package trim;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.AndroidViewModel;

import app.tabs.BitmapLiveData;
import app.util.Logger;

import db.MediaItem;

/**
 * State of the trim panel: the chosen start, end and length in ms, and the frames of the timeline
 * strip. Each frame is handed out empty first and gets its bitmap once it is decoded.
 */
public final class TrimEditViewModel extends AndroidViewModel {
    private final MutableLiveData<Integer> start = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> end = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> duration = new MutableLiveData<>(0);
    private final MutableLiveData<BitmapLiveData> frames = new MutableLiveData<>();
    /**
     * Set by the first accepted loadFrames call and never reset, so later calls return early even
     * after decoding has finished.
     */
    private Thread loader;

    public TrimEditViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Integer> getStart() {
        return start;
    }

    public MutableLiveData<Integer> getEnd() {
        return end;
    }

    public MutableLiveData<Integer> getDuration() {
        return duration;
    }

    public MutableLiveData<BitmapLiveData> getFrames() {
        return frames;
    }

    /**
     * Fills a strip of the given width with square frames of the given height, spread evenly over
     * the source's whole length.
     */
    public void loadFrames(MediaItem source, int width, int height) {
        if (source == null || width <= 0 || height <= 0 || loader != null) {
            return;
        }
        // The ceiling of width over height, so the square frames cover the whole strip: width 1000
        // and height 120 give (1000 + 119) / 120 = 9.
        int count = Math.max(1, (width + height - 1) / height);
        BitmapLiveData[] items = new BitmapLiveData[count];
        for (int i = 0; i < count; i++) {
            items[i] = new BitmapLiveData(i);
            // setValue hands each placeholder to observers in turn, which means loadFrames has to
            // run on the main thread.
            frames.setValue(items[i]);
        }
        Application appContext = getApplication();
        loader = new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(appContext, source.getUri());
                // getFrameAtTime takes microseconds, so the duration times 1000 is split into
                // count equal steps: 9000 with 9 slots gives 1,000,000.
                long stepUs = source.getDuration() * 1000L / count;
                for (int i = 0; i < count && !Thread.currentThread().isInterrupted(); i++) {
                    // Each frame is taken from the middle of its step, so slot 0 reads at 500,000
                    // and slot 1 at 1,500,000.
                    long timeUs = stepUs * i + stepUs / 2;
                    // From API 27 the frame is scaled to fit a height-by-height box; older
                    // releases return it at full size.
                    Bitmap frame = Build.VERSION.SDK_INT >= 27
                            ? retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, height, height)
                            : retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    // A frame the retriever cannot produce leaves that slot empty.
                    if (frame != null) {
                        items[i].postValue(frame);
                    }
                }
            } catch (Exception e) {
                Logger.error("VideoEdit", e, "load frames failed");
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }, "TrimFrames");
        loader.start();
    }

    @Override
    protected void onCleared() {
        if (loader != null) {
            loader.interrupt();
        }
    }
}
