package editing;

import android.content.Context;

import app.image.event.SaveListener;
import app.locale.MediaType;

/**
 * The photo editor's save listener: shows the export on the save screen, which puts the image in
 * the save folder and the media index.
 */
public final class ImageSaveExtension extends SaveScreenExtension implements SaveListener {
    public ImageSaveExtension(Context context) {
        super(context, MediaType.JPEG);
    }
}
