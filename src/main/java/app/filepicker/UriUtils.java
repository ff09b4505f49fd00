package app.filepicker;

import android.net.Uri;

import java.io.File;

/** The picker hands folders on as file URIs. */
public final class UriUtils {

    /** The file a file URI names; other schemes name no file here. */
    public static File toFile(Uri uri) {
        if (!"file".equals(uri.getScheme()) || uri.getPath() == null) {
            throw new IllegalArgumentException("not a file uri: " + uri);
        }
        return new File(uri.getPath());
    }
}
