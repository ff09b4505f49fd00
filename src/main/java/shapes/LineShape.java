/*
 * Draws a straight segment that snaps and rotates around its start point, and gives it a touch
 * area that is a rectangular band around the segment.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A straight line from the start point to the end point.
 */
public class LineShape extends Shape {

    @Override
    public void draw(Canvas canvas, float[] points, float[] handle, float[] handle2, Path path, Paint paint) {
        canvas.drawLine(points[0], points[1], points[2], points[3], paint);
    }

    @Override
    public boolean snapsAngle() {
        return true;
    }

    @Override
    public boolean isRotatable() {
        return true;
    }

    /**
     * A band along the line, as wide as the stroke or the handle.
     */
    @Override
    public void buildTouchPath(float[] points, Path path, Paint paint, Path out) {
        final float half = Math.max(paint.getStrokeWidth() / 2, handleRadius);
        final float dx = points[2] - points[0], dy = points[3] - points[1];
        final float length = (float) Math.hypot(dx, dy);
        // A zero-length line has no direction, so it falls back to the padded box.
        if (length == 0) {
            super.buildTouchPath(points, path, paint, out);
            return;
        }
        // The direction is turned a quarter turn and scaled to half the band width. A line along
        // (10, 0) with half 4 gives an offset of (0, 4), so the band is 8 high.
        final float nx = -dy / length * half, ny = dx / length * half;
        out.moveTo(points[0] + nx, points[1] + ny);
        out.lineTo(points[2] + nx, points[3] + ny);
        out.lineTo(points[2] - nx, points[3] - ny);
        out.lineTo(points[0] - nx, points[1] - ny);
        out.close();
    }
}
