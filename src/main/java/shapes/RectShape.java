package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A rectangle with the start and end points as opposite corners.
 */
public class RectShape extends Shape {

    @Override
    public void draw(Canvas canvas, float[] points, float[] handle, float[] handle2, Path path, Paint paint) {
        canvas.drawRect(boxOf(points), paint);
    }
}
