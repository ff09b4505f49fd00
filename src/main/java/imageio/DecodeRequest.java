/*
 * Immutable description of one bitmap decode: a source given as a Uri or an existing Bitmap,
 * target width and height, a scale factor, a rotation and crop dimensions, all fixed at
 * construction.
 */
package imageio;

import android.graphics.Bitmap;
import android.net.Uri;

public class DecodeRequest {
    public final int cropWidth;

    public final int cropHeight;

    public final Uri uri;

    public final Bitmap bitmap;

    public final int width;

    public final int height;

    public final float scale;

    public final int rotation;

    public DecodeRequest(Uri uri, Bitmap bitmap, int width, int height, float scale, int rotation, int cropWidth, int cropHeight) {
        this.uri = uri;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.rotation = rotation;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }
}
