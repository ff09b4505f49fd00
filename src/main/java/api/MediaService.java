package api;

import android.net.Uri;

import java.util.List;

import ui.annotation.FeatureComponent;

/**
 * Keeps the media index and the system's media store in step with saved, deleted and renamed
 * files; implemented by app.core.MediaServiceImpl.
 */
public interface MediaService extends FeatureComponent {
    void insertMedia(Uri uri, String mimeType);

    void deleteMedia(List<Uri> uris, String mimeType);

    void renameMedia(Uri src, Uri dist, String mimeType);
}
