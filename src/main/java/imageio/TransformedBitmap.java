/*
 * Bundles a Bitmap with the CropData it came from, its width and height, and the Matrix applied to
 * it; all fields are public and mutable.
 */
package imageio;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.cropping.CropData;

public class TransformedBitmap {
    public CropData source;

    public Bitmap bitmap;

    public int width;

    public int height;

    public Matrix matrix;

    public TransformedBitmap(CropData source, Bitmap bitmap, int width, int height, Matrix matrix) {
        this.source = source;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.matrix = matrix;
    }
}
