package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A freehand stroke along the move's path.
 */
public class PenShape extends Shape {

    @Override
    public void draw(Canvas canvas, float[] points, float[] handle, float[] handle2, Path path, Paint paint) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean isScalable() {
        return false;
    }

    /**
     * The outline of the stroke, at least as wide as the handle.
     */
    @Override
    public void buildTouchPath(float[] points, Path path, Paint paint, Path out) {
        final Paint stroke = new Paint(paint);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(Math.max(paint.getStrokeWidth(), handleRadius * 2));
        stroke.getFillPath(path, out);
    }
}
