/*
 * Draws a circle whose diameter is the segment between the two points, with a round touch area
 * around it.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A circle with the start and end points on opposite sides.
 */
public class CircleShape extends Shape {

    @Override
    public void draw(Canvas canvas, float[] points, float[] handle, float[] handle2, Path path, Paint paint) {
        // Points (0,0) and (6,8) are 10 apart, which gives a radius of 5 around (3,4).
        final float radius = (float) Math.hypot(points[2] - points[0], points[3] - points[1]) / 2;
        canvas.drawCircle((points[0] + points[2]) / 2, (points[1] + points[3]) / 2, radius, paint);
    }

    @Override
    public void buildTouchPath(float[] points, Path path, Paint paint, Path out) {
        // The circle grows by half the stroke or by the handle radius, whichever is larger, so
        // thin outlines stay easy to hit.
        final float radius = (float) Math.hypot(points[2] - points[0], points[3] - points[1]) / 2
                + Math.max(paint.getStrokeWidth() / 2, handleRadius);
        out.addCircle((points[0] + points[2]) / 2, (points[1] + points[3]) / 2, radius, Path.Direction.CW);
    }
}
