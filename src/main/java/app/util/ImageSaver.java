package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Writes a bitmap into an image file and lets the gallery (media store) know about it.
 */
public final class ImageSaver {

    /** The mime type of a file name or a bare extension ("png"), image/jpeg when unknown. */
    public static String getMimeType(String name) {
        String mime = MimeTypes.getMimeType(new File(name.indexOf('.') >= 0 ? name : "image." + name));
        return mime != null ? mime : "image/jpeg";
    }

    /** Writes bitmap to the file uri at full quality; recycle frees the bitmap afterwards. */
    public static void saveToGallery(Context context, String mimeType, Uri uri, Bitmap.CompressFormat format, Bitmap bitmap, boolean recycle) {
        File file = new File(uri.getPath());
        FileUtil.ensureDir(file.getParentFile());
        try (OutputStream output = FileUtil.getOutputStream(context, file)) {
            if (!bitmap.compress(format, 100, output)) {
                throw new IOException("cannot encode " + file);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (recycle) {
            bitmap.recycle();
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
    }
}
