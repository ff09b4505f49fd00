package shapes;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A filled arrow from the start point to a head at the end point; the shaft widens from a point at
 * the tail up to the head. The arrow's size follows the stroke width.
 */
public class ArrowShape extends LineShape {

    @Override
    public void draw(Canvas canvas, float[] points, float[] handle, float[] handle2, Path path, Paint paint) {
        canvas.drawPath(arrowPath(points, paint.getStrokeWidth()), paint);
    }

    public final Path arrowPath(float[] points, float strokeWidth) {
        final Path arrow = new Path();
        final float dx = points[2] - points[0], dy = points[3] - points[1];
        final float length = (float) Math.hypot(dx, dy);
        if (length == 0) {
            return arrow;
        }
        final float head = Math.min(Math.max(strokeWidth * 3, 12), length * 0.6f);
        final float shaft = Math.max(strokeWidth, 2) / 2;
        buildArrow(arrow, length, head, shaft);
        final Matrix matrix = new Matrix();
        matrix.setRotate((float) Math.toDegrees(Math.atan2(dy, dx)));
        matrix.postTranslate(points[0], points[1]);
        arrow.transform(matrix);
        return arrow;
    }

    /**
     * Builds the arrow along the x axis from 0 to length.
     */
    public void buildArrow(Path arrow, float length, float head, float shaft) {
        arrow.moveTo(0, 0);
        arrow.lineTo(length - head, shaft);
        arrow.lineTo(length - head, head / 2);
        arrow.lineTo(length, 0);
        arrow.lineTo(length - head, -head / 2);
        arrow.lineTo(length - head, -shaft);
        arrow.close();
    }
}
