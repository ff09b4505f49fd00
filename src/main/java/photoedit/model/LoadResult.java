package photoedit.model;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * An image loaded for editing: the bitmap decoded at a sample size, the source's own size, the
 * EXIF rotation to show it upright, and the bitmap's size, which the crops are measured in.
 */
public class LoadResult {
    public final Uri uri;
    public final Bitmap bitmap;
    public final int width;
    public final int height;
    public final int rotation;
    public final float scale;
    public final int cropWidth;
    public final int cropHeight;

    public LoadResult(Uri uri, Bitmap bitmap, int width, int height, int rotation, float scale,
                      int cropWidth, int cropHeight) {
        this.uri = uri;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.scale = scale;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }
}
