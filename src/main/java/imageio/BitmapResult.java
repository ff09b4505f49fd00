/*
 * Pairs a possibly produced Bitmap with a flag telling whether the operation succeeded.
 */
package imageio;

import android.graphics.Bitmap;

public class BitmapResult {

    public Bitmap bitmap;

    public boolean success;

    public BitmapResult(Bitmap bitmap, boolean success) {
        this.bitmap = bitmap;
        this.success = success;
    }

}
