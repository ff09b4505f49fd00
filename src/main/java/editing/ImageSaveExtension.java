package editing;

import android.net.Uri;

import api.MediaService;
import app.image.event.SaveListener;
import app.locale.MediaType;
import ui.annotation.ServiceLocator;

/**
 * The photo editor's save listener: adds the saved image to the media index.
 */
public final class ImageSaveExtension implements SaveListener {
    @Override
    public void onSaveComplete(Uri uri) {
        ServiceLocator.get(MediaService.class).insertMedia(uri, MediaType.JPEG.getMimeType());
    }

    @Override
    public void onSaveStart(String displayName) {
    }

    @Override
    public void onSaveProgress(int percentage) {
    }

    @Override
    public void onSaveFailed(Throwable throwable) {
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
