package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * An ellipse inside the box of the start and end points.
 */
public class EllipseShape extends Shape {

    @Override
    public void draw(Canvas canvas, float[] points, float[] handle, float[] handle2, Path path, Paint paint) {
        canvas.drawOval(boxOf(points), paint);
    }
}
