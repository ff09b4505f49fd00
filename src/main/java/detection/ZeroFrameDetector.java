package detection;

import android.graphics.Bitmap;

/**
 * A frame is blank while every pixel is still 0 (transparent black), as an ImageReader buffer is
 * before the display has drawn into it.
 */
public final class ZeroFrameDetector implements BlankDetector {
    @Override
    public boolean isNotBlank(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int[] row = new int[width];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int pixel : row) {
                if (pixel != 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
