package editing;

import android.content.Context;

import app.locale.MediaType;
import media.events.VideoSaveListener;

/**
 * The video editor's save listener: shows the export on the save screen, which puts the video in
 * the save folder and the media index.
 */
public final class VideoSaveExtension extends SaveScreenExtension implements VideoSaveListener {
    public VideoSaveExtension(Context context) {
        super(context, MediaType.MP4);
    }
}
