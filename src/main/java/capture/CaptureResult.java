package capture;

import android.graphics.Bitmap;

import java.io.File;

/**
 * A captured bitmap, and the file it was written to when the params asked for one.
 */
public final class CaptureResult {
    public final Bitmap bitmap;
    public final File file;
    public final Bitmap.CompressFormat format;
    public final String mimeType;

    public CaptureResult(Bitmap bitmap) {
        this(bitmap, null, null, null);
    }

    public CaptureResult(Bitmap bitmap, File file, Bitmap.CompressFormat format, String mimeType) {
        this.bitmap = bitmap;
        this.file = file;
        this.format = format;
        this.mimeType = mimeType;
    }
}
