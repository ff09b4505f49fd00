package editing;

import android.net.Uri;

import api.MediaService;
import app.locale.MediaType;
import media.events.VideoSaveListener;
import ui.annotation.ServiceLocator;

/**
 * The video editor's save listener: adds the exported video to the media index.
 */
public final class VideoSaveExtension implements VideoSaveListener {
    @Override
    public void onSaveComplete(Uri uri) {
        ServiceLocator.get(MediaService.class).insertMedia(uri, MediaType.MP4.getMimeType());
    }

    @Override
    public void onSaveStart(String path) {
    }

    @Override
    public void onSaveProgress(int percent) {
    }

    @Override
    public void onSaveFailed(Throwable e) {
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
