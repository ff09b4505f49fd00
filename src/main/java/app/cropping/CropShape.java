package app.cropping;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Outline of a crop.
 */
public enum CropShape {
    RECTANGLE,
    OVAL;

    /**
     * Clips the canvas to this outline inside rect.
     */
    public void clipCanvas(RectF rect, Canvas canvas) {
        if (this == OVAL) {
            Path path = new Path();
            path.addOval(rect, Path.Direction.CW);
            canvas.clipPath(path);
        } else {
            canvas.clipRect(rect);
        }
    }
}
